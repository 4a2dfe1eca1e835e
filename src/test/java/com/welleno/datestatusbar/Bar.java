/*
 * Holds static helpers that the service tests share for driving the date bar inside Robolectric.
 * Launches and clicks idle the main looper afterwards, so work they posted has run before anything
 * is checked. run replays the service starts recorded by the shadow application one at a time and
 * keeps the last controller in a static field. The notification helpers read the shadow
 * NotificationManager by id. The time helpers compute how long remains until the next local
 * midnight, so a test can check the timer text against the clock.
 */
package com.welleno.datestatusbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Checkable;
import android.widget.TextView;

import com.welleno.datestatusbar.activities.DateBarActivity;
import com.welleno.datestatusbar.activities.DateBarService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Shared steps of the tests: launch, run the recorded service starts, read the bar. */
final class Bar {
    /**
     * Each replay in run overwrites this field, so it holds only the latest controller; nothing
     * here resets it between tests.
     */
    static ServiceController<DateBarService> last;

    static Application app() { return RuntimeEnvironment.getApplication(); }

    /**
     * Tests seed and read the app's flags, such as STARTED, through this file name and mode.
     */
    static SharedPreferences prefs() { return app().getSharedPreferences("DATE_BAR_PREF", Context.MODE_PRIVATE); }

    static NotificationManager nm() { return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE); }

    static AlarmManager am() { return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE); }

    static ActivityController<DateBarActivity> launch() {
        // setup drives the activity to resumed; idle then runs whatever it posted to the main
        // looper.
        ActivityController<DateBarActivity> c = Robolectric.buildActivity(DateBarActivity.class).setup();
        idle();
        return c;
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * performClick runs the listener at once; the idle that follows lets anything the listener
     * posted run.
     */
    static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    static boolean checked(Activity a, int id) { return ((Checkable) a.findViewById(id)).isChecked(); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** Runs every recorded start of the service, as the system would; returns their ACTION_IDs. */
    static List<Integer> run() {
        List<Integer> ids = new ArrayList<>();
        Intent i;
        // getNextStartedService removes each intent as it returns it, so the loop ends once the
        // recorded queue is empty.
        while ((i = shadowOf(app()).getNextStartedService()) != null) {
            // -1 stands for an intent that carries no ACTION_ID.
            ids.add(i.getIntExtra(DateBarService.ACTION_ID, -1));
            // Every replay gets flags 0 and start id 1, whatever order the starts came in.
            last = Robolectric.buildService(DateBarService.class, i).create().startCommand(0, 1);
        }
        return ids;
    }

    static Notification n(int id) { return shadowOf(nm()).getNotification(id); }

    static String title(int id) { return n(id).extras.getString(Notification.EXTRA_TITLE); }

    /**
     * Throws if the notification is absent or its small icon is not a resource icon, because
     * getResId is valid only for resource icons.
     */
    static int icon(int id) { return n(id).getSmallIcon().getResId(); }

    /**
     * Returns 0 when no drawable has that name.
     */
    static int drawable(String name) { return app().getResources().getIdentifier(name, "drawable", app().getPackageName()); }

    static int today(int field) { return Calendar.getInstance().get(field); }

    /**
     * Moves the calendar to 00:00:00.000 of the next day and subtracts. For example, now at
     * 23:59:30 gives 30000 ms, and exactly midnight gives a full 86400000 ms rather than 0.
     */
    static long toMidnight(long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis() - now;
    }

    /** True if TimerTV reads "Time To Midnight: hh:mm:ss" within 2 s of the time left at {@code now}. */
    static boolean showsTimeLeft(Activity a, long now) {
        String t = text(a, R.id.TimerTV);
        // Only this exact shape passes; 18 is the length of the prefix "Time To Midnight: ".
        if (!t.matches("Time To Midnight: \\d\\d:\\d\\d:\\d\\d")) return false;
        String[] p = t.substring(18).split(":");
        long shown = Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + Long.parseLong(p[2]);
        // floorMod over one day handles a shown value slightly ahead of or behind the clock across
        // midnight. For example, a shown 00:00:00 against 86399 s left gives floorMod(-86399,
        // 86400) = 1, which passes.
        long diff = Math.floorMod(shown - toMidnight(now) / 1000, 86400L);
        // Allows 2 s either way: a small diff means the shown time is ahead, and one near 86400
        // means it is behind.
        return diff <= 2 || diff >= 86398;
    }

    private Bar() {}
}
