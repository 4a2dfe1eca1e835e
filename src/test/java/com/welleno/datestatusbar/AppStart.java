/*
 * Starts the app under Robolectric at a 360x640dp xxhdpi screen, the way a launcher would. It asks
 * the package manager for the launch intent and resolves its component to an Activity class. It
 * drives that activity through setup, walks the decor view's tree to print the visible non-empty
 * texts, then renders the tree to a PNG. snapshot is public and static, so other tests can render
 * their own screens with it; it writes into a target directory relative to the working directory,
 * and FileOutputStream throws if that directory is absent.
 */
package com.welleno.datestatusbar;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start in its host here: launches the manifest's MAIN/LAUNCHER activity, prints the
 * texts on its screen and writes a PNG of it to target/screen-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity declares MAIN with LAUNCHER; the
        // assertion below turns that into a readable failure instead of a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        // asSubclass throws ClassCastException if the named class is not an Activity, so a wrong
        // manifest entry fails here rather than inside buildActivity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the view tree is attached
        // and populated before it is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        System.out.println("Wrote " + snapshot(screen, "screen-main.png"));
    }

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so texts inside gone or invisible parents are
        // skipped, and empty texts are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Depth-first recursion: children print in the order the ViewGroup holds them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Lays the view out at 1080x1920 and writes it as a PNG under target/. */
    public static File snapshot(View view, String name) throws Exception {
        // 1080x1920 px is the 360x640dp of the @Config qualifiers times xxhdpi's factor of 3, so
        // the snapshot matches the configured screen.
        int w = 1080, h = 1920;
        // EXACTLY specs force the root to the full size whatever it asks for. Measure must come
        // before layout and layout before draw; otherwise the views keep a size of zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target", name);
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out.getAbsoluteFile();
    }
}
