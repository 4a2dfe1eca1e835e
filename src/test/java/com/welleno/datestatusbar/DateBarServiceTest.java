/*
 * Exercises the date bar service and the date-change receiver against Robolectric's notification
 * manager. serve builds a service from an intent with chosen extras; for a null action it calls
 * onStartCommand with a null intent instead. save writes a file into the app's private icons
 * directory, either as a decodable 24x24 PNG or as plain text. Notifications 30, 31 and 32 carry
 * the day, month and weekday icons, which the tests read back by id after each start.
 */
package com.welleno.datestatusbar;

import static com.welleno.datestatusbar.Bar.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import com.welleno.datestatusbar.activities.DateBarActivity;
import com.welleno.datestatusbar.activities.DateBarService;
import com.welleno.datestatusbar.receiver.DateChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DateBarServiceTest {

    /**
     * A negative action leaves ACTION_ID out of the intent, so the service receives an intent
     * without an action.
     */
    private static DateBarService serve(Integer action, int customId) {
        if (action == null) {
            DateBarService service = Robolectric.buildService(DateBarService.class).create().get();
            // Called directly rather than through the controller, so that the intent can be null.
            service.onStartCommand(null, 0, 1);
            return service;
        }
        Intent i = new Intent(app(), DateBarService.class).putExtra(DateBarService.CUSTOM_CREATE_ID, customId);
        if (action >= 0) i.putExtra(DateBarService.ACTION_ID, action);
        return Robolectric.buildService(DateBarService.class, i).create().startCommand(0, 1).get();
    }

    private static void save(String name, boolean png) throws IOException {
        File f = new File(app().getDir("icons", Context.MODE_PRIVATE), name);
        try (OutputStream o = new FileOutputStream(f)) {
            // The PNG is a blank transparent bitmap; only whether the file decodes matters here.
            if (png) Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
            else o.write("not a picture".getBytes());
        }
    }

    private static boolean shown(int... ids) {
        for (int id : ids) if (n(id) == null) return false;
        return true;
    }

    /**
     * True only when all three of the bar's notifications are absent.
     */
    private static boolean noneShown() { return n(30) == null && n(31) == null && n(32) == null; }

    @Test // job 5
    public void receiverRefreshesAndBootShowsBarOnlyIfStarted() {
        // With STARTED true, both a date change and a direct call are expected to start the
        // service with action 12 and show all three icons.
        prefs().edit().putBoolean("STARTED", true).commit();
        DateChangeReceiver r = new DateChangeReceiver();
        r.onReceive(app(), new Intent(Intent.ACTION_DATE_CHANGED));
        r.onReceive(app(), new Intent(app(), DateChangeReceiver.class));
        assertEquals(asList(12, 12), run());
        assertTrue(shown(30, 31, 32));
        nm().cancelAll();
        // Boot starts action 13 in both cases, but the bar appears only while STARTED is true.
        r.onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(asList(13), run());
        assertTrue(shown(30, 31, 32));
        nm().cancelAll();
        prefs().edit().putBoolean("STARTED", false).commit();
        r.onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(asList(13), run());
        assertTrue(noneShown());
    }

    @Test // job 10
    public void savedCustomDayIconReplacesBuiltIn() throws IOException {
        DateBarActivity a = launch().get();
        // Uses today's day number, so this is the file the day notification should pick up.
        save("D-" + today(Calendar.DAY_OF_MONTH), true);
        // The toggle is expected to start action 11; the day icon then comes from the file as a
        // bitmap, while the month stays a resource.
        click(a, R.id.toggleButton1);
        assertEquals(asList(11), run());
        assertEquals(Icon.TYPE_BITMAP, n(30).getSmallIcon().getType());
        // The title is " /" followed by the current month's day count, for example " /31" in a
        // 31-day month.
        assertEquals(" /" + Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), title(30));
        assertEquals(Icon.TYPE_RESOURCE, n(31).getSmallIcon().getType());
    }

    @Test // a custom icon is used only for its own type and number, and only if it decodes
    public void customIconNeedsMatchingTypeNumberAndPicture() throws IOException {
        // Two-letter months are switched off, so the M2- file below must not replace the month
        // icon.
        prefs().edit().putBoolean("STARTED", true).putBoolean("SHARED_PREF_MONTH_2_CHARS_ENABLED", false).commit();
        int day = today(Calendar.DAY_OF_MONTH);
        // Today's D- file is not a picture, and the decodable one is for another day: day % 28 + 1
        // never equals the day, for example 28 gives 1 and 5 gives 6.
        save("D-" + day, false);
        save("D-" + (day % 28 + 1), true);
        save("M2-" + (today(Calendar.MONTH) + 1), true);
        // Only the weekday file both matches a type in use and decodes, so only notification 32
        // becomes a bitmap.
        save("Dow2-" + today(Calendar.DAY_OF_WEEK), true);
        serve(11, 0);
        assertEquals(Icon.TYPE_RESOURCE, n(30).getSmallIcon().getType());
        assertEquals(Icon.TYPE_RESOURCE, n(31).getSmallIcon().getType());
        assertEquals(Icon.TYPE_BITMAP, n(32).getSmallIcon().getType());
    }

    // null intent follows STARTED, no ACTION_ID refreshes, 14/15 hide/show one id (14 leaves it no
    // foreground notification, which a cancel could not remove), colour fallback
    @Test
    public void serviceActionsFollowIntentAndState() {
        int day = today(Calendar.DAY_OF_MONTH);
        // whiteRB selects the plain drawables, so today's day icon is ic_dNN, for example ic_d07
        // on the 7th.
        prefs().edit().putBoolean("STARTED", true).putInt("SHARED_PREF_COLOR_ID", R.id.whiteRB).commit();
        serve(null, 0);
        assertTrue(shown(30, 31, 32));
        assertEquals(drawable(String.format(Locale.ROOT, "ic_d%02d", day)), icon(30));
        nm().cancelAll();
        // An intent without ACTION_ID still refreshes all three icons.
        serve(-1, 0);
        assertTrue(shown(30, 31, 32));
        // CUSTOM_CREATE_ID carries the notification id that actions 14 and 15 act on, here 31.
        assertTrue(shadowOf(serve(14, 31)).isForegroundStopped());
        assertTrue(shown(30, 32));
        assertNull(n(31));
        serve(15, 31);
        assertTrue(shown(31));
        // An unknown colour id falls back to the blue day drawables, for example ic_07_blue on the
        // 7th; with FORMAT_ID 1, notification 31 is not posted.
        prefs().edit().putInt("SHARED_PREF_COLOR_ID", 12345).putInt("FORMAT_ID", 1).commit();
        serve(11, 0);
        assertEquals(drawable(String.format(Locale.ROOT, "ic_%02d_blue", day)), icon(30));
        assertNull(n(31));
        // With STARTED false, a null-intent start shows nothing.
        prefs().edit().putBoolean("STARTED", false).commit();
        serve(null, 0);
        assertTrue(noneShown());
    }
}
