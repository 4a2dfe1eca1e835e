/*
 * Helpers shared by the icon screen tests. Most of them end with idle on the Robolectric main
 * looper, so posted UI work has run before the caller asserts. Icons are PNG files in the app's
 * private icons directory: saveIcon writes them and icon locates them. Grids are read back through
 * their adapters, and notifications through the shadow NotificationManager.
 */
package com.welleno.datestatusbar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welleno.datestatusbar.activities.TabsActivity;
import com.welleno.datestatusbar.icons.ImageItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Small shared steps for the icon screen tests. */
final class Ui {
    private Ui() {
    }

    static Application ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs everything queued on the main looper so far. Without it, callbacks the UI posted
        // would still be pending at the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view the way a user can: only when it is enabled. */
    static void click(View v) {
        assertTrue("disabled: " + v, v.isEnabled());
        v.performClick();
        idle();
    }

    /** Types into a field and leaves it: losing focus is what commits the typed value. */
    static void typeAndLeave(EditText field, String text) {
        // If the field never gained focus, clearFocus would make no focus change and nothing would
        // be committed.
        assertTrue(field.requestFocus());
        field.setText(text);
        field.clearFocus();
        idle();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible, so the
        // returned activity is on screen.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static TabsActivity openTabs() {
        return open(TabsActivity.class, new Intent(ctx(), TabsActivity.class));
    }

    static Intent nextStarted(Activity a) {
        // Sees only starts made for a result, and each call removes the start it returns.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    static File icon(String name) {
        // getDir creates the icons directory when it is missing, so a path can be built before any
        // icon exists.
        return new File(ctx().getDir("icons", Context.MODE_PRIVATE), name);
    }

    /** Writes a square PNG of one colour, the way the app stores icons. */
    static void saveIcon(String name, int size, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (OutputStream os = new FileOutputStream(icon(name))) {
            // PNG is lossless, so a pixel read back has the colour erased here.
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** The grid of tab pos, from the fragment the pager shows for it. */
    static GridView tabGrid(TabsActivity a, int pos) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, and the tab_position argument, not the list
            // order, picks the match. A tab the pager has not built ends in AssertionError.
            if (f.getView() != null && f.getArguments().getInt("tab_position") == pos) {
                return (GridView) f.getView();
            }
        }
        throw new AssertionError("no grid for tab " + pos);
    }

    static List<String> titles(GridView grid) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        // A grid with no adapter yet gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(((ImageItem) adapter.getItem(i)).getTitle());
        }
        return out;
    }

    static void tap(GridView grid, int pos) {
        // A fresh item view is built from the adapter for the click, and the position doubles as
        // the id.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
        idle();
    }

    static Notification notification(int id) {
        NotificationManager nm = (NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE);
        // Gives null when no notification with that id is posted, which the tests use to check
        // removal.
        return shadowOf(nm).getNotification(id);
    }

    static Bitmap notificationBitmap(int id) {
        // The small icon is loaded and cast so the size and pixels of the bitmap the notification
        // uses can be checked.
        return ((BitmapDrawable) notification(id).getSmallIcon().loadDrawable(ctx())).getBitmap();
    }

    static View findText(View root, String text) {
        // Depth-first search that returns the first TextView whose text equals the given string
        // exactly, or null if none does.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
