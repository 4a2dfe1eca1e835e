/*
 * Builds its whole layout in the constructor and opens at opaque white; setInitialColor and
 * setLastColor both just move the four sliders, indexed alpha, red, green, blue, and repaint the
 * preview, so whichever is called later wins. Cancel closes without calling the listener.
 */
package com.azeesoft.lib.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the colour picker library, which no registry serves; written from this app's
 * callers only. A dialog with alpha, red, green and blue sliders over a preview of the colour; OK
 * hands the colour and its "#AARRGGBB" text to the listener.
 */
public class ColorPickerDialog extends AlertDialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color, String hexVal);
    }

    private final SeekBar[] channels = new SeekBar[4];
    private final View preview;
    private OnColorPickedListener listener;

    protected ColorPickerDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    preview.setBackgroundColor(getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(channels[i]);
        }
        setView(layout);
        setColor(Color.WHITE);
        setButton(BUTTON_POSITIVE, "OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = getColor();
                if (listener != null) {
                    listener.onColorPicked(color, String.format("#%08X", color));
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (OnClickListener) null);
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    public void setInitialColor(int color) {
        setColor(color);
    }

    public void setLastColor(int color) {
        setColor(color);
    }

    private void setColor(int color) {
        channels[0].setProgress(Color.alpha(color));
        channels[1].setProgress(Color.red(color));
        channels[2].setProgress(Color.green(color));
        channels[3].setProgress(Color.blue(color));
        preview.setBackgroundColor(color);
    }

    private int getColor() {
        return Color.argb(channels[0].getProgress(), channels[1].getProgress(),
                channels[2].getProgress(), channels[3].getProgress());
    }
}
