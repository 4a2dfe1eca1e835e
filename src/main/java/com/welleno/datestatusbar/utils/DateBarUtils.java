/*
 * Static helpers shared across the app: preference keys and color codes, reading the number from
 * an icon title, framing a bitmap in yellow, formatting a duration as a clock string, and finding
 * a text size that fits a width.
 */
package com.welleno.datestatusbar.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.welleno.datestatusbar.enums.IconType;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateBarUtils {
    private static final String TIME_FORMAT = "%02d:%02d:%02d";

    public static final String TAB_IS_2_LETTERS = "TAB_IS_2_LETTERS";
    public static final String TAB_POS = "TAB_POS";

    public static final int WHITE_COLOR = 0;
    public static final int BLUE_COLOR = 1;
    public static final int GREEN_COLOR = 2;

    public static final int ICON_CREATED_OR_DELETED_CODE = 392;


    /**
     * The prefix is used as a regex splitter, so a title of the prefix followed by "12" splits
     * into an empty string and "12" and gives 12. Any other number of parts gives -1, while a
     * non-numeric remainder throws NumberFormatException to the caller.
     */
    public static int getValueFromTitle(final IconType iconType, final String title) {
        final String[] splitTitle = title.split(iconType.getNamePrefix());
        if (splitTitle.length == 2) {
            return Integer.parseInt(splitTitle[1]);
        }
        return -1;
    }

    public static Bitmap drawBorderOn(final Bitmap iconBitmap) {
        // The canvas is 20 pixels larger in each direction, so a 100x100 icon becomes 120x120 with
        // a 10 pixel margin on every side.
        Bitmap workingBitmap = Bitmap.createBitmap(iconBitmap.getWidth() + 20, iconBitmap.getHeight() + 20, iconBitmap.getConfig());
        Canvas canvas = new Canvas(workingBitmap);
        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(30f);
        borderPaint.setColor(Color.YELLOW);
        canvas.drawRect(0f, workingBitmap.getHeight(), workingBitmap.getWidth(), 0f, borderPaint); // to include the stroke in the width and height of the bitmap

        // The icon is drawn after the border, so it covers the inner part of the 30 pixel stroke
        // and only the 10 pixel margin stays yellow.
        canvas.drawBitmap(iconBitmap, 10, 10, null);
        return workingBitmap;
    }

    /**
     * Hours are not wrapped at 24 and minutes and seconds are the remainders, so 3,723,000 ms
     * gives "01:02:03", and a count of 100 hours or more prints three hour digits.
     */
    public static String formatTime(long millis) {
        return String.format(Locale.US, TIME_FORMAT,
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Returns the first integer size at which the text width reaches maxWidth, so text at that
     * size can be slightly wider than maxWidth. Text of no width, such as "", gives 1. The result
     * is always at least 1.
     */
    public static int determineMaxTextSize(String str, float maxWidth)
    {
        int size = 0;
        Paint paint = new Paint();
        float width;

        do
        {
            paint.setTextSize(++ size);
            width = paint.measureText(str);
        } while(width > 0 && width < maxWidth);

        return size;
    }
}
