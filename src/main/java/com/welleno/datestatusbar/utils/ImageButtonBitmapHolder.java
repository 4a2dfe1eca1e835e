package com.welleno.datestatusbar.utils;

import android.graphics.Bitmap;
import android.widget.ImageButton;

/**
 * One created icon variant, shown in its preview button, with the file name it is saved under.
 */
public class ImageButtonBitmapHolder {
    private final Bitmap bitmap;
    private final String fileName;
    private boolean selected;

    public ImageButtonBitmapHolder(ImageButton preview, Bitmap bitmap, int variant, String fileName) {
        this.bitmap = bitmap;
        this.fileName = fileName;
        preview.setImageBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
