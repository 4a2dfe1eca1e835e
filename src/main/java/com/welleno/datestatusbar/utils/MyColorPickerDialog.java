package com.welleno.datestatusbar.utils;

import android.content.Context;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;

/**
 * The colour picker that both create screens open for the text and background colours.
 */
public class MyColorPickerDialog extends ColorPickerDialog {

    private MyColorPickerDialog(Context context) {
        super(context);
    }

    public static MyColorPickerDialog createColorPickerDialog(Context context) {
        return new MyColorPickerDialog(context);
    }
}
