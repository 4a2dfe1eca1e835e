/*
 * These tests drive DateBarActivity through Robolectric and check what it sets in motion: saved
 * preferences, the DateBarService starts it asks for, the notifications that service posts and the
 * repeating alarm aimed at DateChangeReceiver. Shared steps such as prefs, launch, click and run
 * are statically imported from Bar, and each test reads their results. Expected titles and
 * drawables are computed from the Calendar at test time, so the tests hold on any date. Some tests
 * instrument app packages so that System.currentTimeMillis there follows the clock that
 * ShadowSystemClock moves.
 */
package com.welleno.datestatusbar;

import static com.welleno.datestatusbar.Bar.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.welleno.datestatusbar.activities.DateBarActivity;
import com.welleno.datestatusbar.activities.DateBarService;
import com.welleno.datestatusbar.enums.Lang;
import com.welleno.datestatusbar.receiver.DateChangeReceiver;
import com.welleno.datestatusbar.utils.DateBarResourcesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Indexed by month minus 1, where the month is Calendar.MONTH + 1, that is 1 to 12.
     */
    private static final String[] FR_MONTHS = {"Janvier", "Février", "Mars", "Avril", "Mai", "Juin",
            "Juillet", "Août", "Septembre", "Octobre", "Novembre", "Décembre"};
    /**
     * Indexed by DAY_OF_WEEK minus 1. Calendar numbers Sunday as 1, so Dimanche comes first.
     */
    private static final String[] FR_DAYS = {"Dimanche", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi"};

    @Test // job 1
    public void opensWithSavedSettingsRestored() {
        // commit writes synchronously, so these values are stored before launch reads them.
        prefs().edit().putInt("SHARED_PREF_LANGUAGE_ID", 2).putInt("SHARED_PREF_COLOR_ID", R.id.greenRB)
                .putBoolean("MONTH_CB_STATUS", false).putBoolean("SHARED_PREF_DAY_OF_WEEK_2_CHARS_ENABLED", false)
                .putInt("FORMAT_ID", 8).commit();
        DateBarActivity a = launch().get();
        // Each saved value shows on its control: spinner position 2, green chosen, month
        // unchecked, and three-character day of week.
        assertEquals(2, ((Spinner) a.findViewById(R.id.spinner1)).getSelectedItemPosition());
        assertTrue(checked(a, R.id.greenRB));
        assertFalse(checked(a, R.id.blueRB));
        assertTrue(checked(a, R.id.dayCB));
        assertFalse(checked(a, R.id.monthCB));
        assertTrue(checked(a, R.id.dayOfWeekCB));
        assertTrue(checked(a, R.id.show_day_3_chars));
        assertFalse(checked(a, R.id.show_day_2_chars));
        assertFalse(a.findViewById(R.id.show_month_2_chars).isEnabled());
        RadioGroup g = a.findViewById(R.id.chooseFormatRadioGroup);
        // With the month part off, only day and day of week remain, so two formats are offered.
        assertEquals(2, g.getChildCount());
        assertEquals("01 Sun", ((RadioButton) g.getChildAt(0)).getText().toString());
        assertEquals("Sun 01", ((RadioButton) g.getChildAt(1)).getText().toString());
        // The checked id 8 belongs to neither the first child nor the default, so the saved format
        // was restored.
        assertEquals(8, g.getCheckedRadioButtonId());
        assertFalse(((RadioButton) g.getChildAt(0)).isChecked());
        // No STARTED flag was saved, so the screen opens stopped with the toggle off.
        assertEquals("Date Bar is stopped", text(a, R.id.statusText));
        assertFalse(checked(a, R.id.toggleButton1));
        assertTrue(run().isEmpty());
    }

    @Test // unknown colour and a format not offered by the checkboxes fall back to blue and the first format
    public void restoreFallsBackAndStoresDefaults() {
        prefs().edit().putInt("SHARED_PREF_COLOR_ID", 12345).putInt("FORMAT_ID", 4).commit();
        DateBarActivity a = launch().get();
        assertTrue(checked(a, R.id.blueRB));
        // Each fallback is written back: colour becomes blueRB, format becomes 13, and language
        // and the month two-character flag get 0 and true.
        assertEquals(R.id.blueRB, prefs().getInt("SHARED_PREF_COLOR_ID", 0));
        RadioGroup g = a.findViewById(R.id.chooseFormatRadioGroup);
        // All three parts are checked by default, so six formats are offered and the saved 4 is
        // not among them.
        assertEquals(6, g.getChildCount());
        assertEquals(13, g.getCheckedRadioButtonId());
        assertEquals(13, prefs().getInt("FORMAT_ID", 0));
        assertEquals(0, prefs().getInt("SHARED_PREF_LANGUAGE_ID", -1));
        assertTrue(prefs().getBoolean("SHARED_PREF_MONTH_2_CHARS_ENABLED", false));
        assertTrue(checked(a, R.id.show_month_2_chars) && checked(a, R.id.show_day_2_chars));
    }

    @Test // job 2
    public void toggleStartsBar() {
        DateBarActivity a = launch().get();
        // Taken before the click so the alarm's first trigger can be bounded from below.
        long before = System.currentTimeMillis();
        click(a, R.id.toggleButton1);
        assertEquals(asList(11), run());
        Calendar c = Calendar.getInstance();
        String month = c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH);
        String dow = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
        // The day title is a space, a slash and the month's length, for example " /31" in a 31-day
        // month.
        assertEquals(" /" + c.getActualMaximum(Calendar.DAY_OF_MONTH), title(30));
        assertEquals(month, title(31));
        assertEquals(dow, title(32));
        // The day drawable uses the two-digit day, for example ic_05_blue on the 5th. The month
        // and weekday drawables use the first two letters of the English name in lower case, for
        // example ic_ja_blue for January.
        assertEquals(drawable(String.format(Locale.ROOT, "ic_%02d_blue", c.get(Calendar.DAY_OF_MONTH))), icon(30));
        assertEquals(drawable("ic_" + month.substring(0, 2).toLowerCase(Locale.ROOT) + "_blue"), icon(31));
        assertEquals(drawable("ic_" + dow.substring(0, 2).toLowerCase(Locale.ROOT) + "_blue"), icon(32));
        assertEquals("Date Bar is running", text(a, R.id.statusText));
        assertTrue(prefs().getBoolean("STARTED", false));
        // The countdown text is also the failure message, so a mismatch shows what was displayed.
        assertTrue(text(a, R.id.TimerTV), showsTimeLeft(a, System.currentTimeMillis()));
        // The alarm wakes the device, repeats every 300,000 ms (five minutes) and targets
        // DateChangeReceiver. Its first trigger lies after the click and at most one period plus
        // 100 ms ahead.
        ScheduledAlarm al = shadowOf(am()).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, al.getType());
        assertEquals(300_000, al.getIntervalMs());
        assertEquals(DateChangeReceiver.class.getName(),
                shadowOf(al.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(al.getTriggerAtMs() > before && al.getTriggerAtMs() <= System.currentTimeMillis() + 300_100);
        c.setTimeInMillis(al.getTriggerAtMs());
        // The first trigger lands on a five-minute mark plus 100 ms, for example 10:35:00.100, so
        // SECOND * 1000 + MILLISECOND must be exactly 100.
        assertEquals(0, c.get(Calendar.MINUTE) % 5);
        assertEquals(100, c.get(Calendar.SECOND) * 1000 + c.get(Calendar.MILLISECOND));
    }

    /** Records the ACTION_ID of each service start that must reach startForeground before a stop. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class ForegroundStarts extends ShadowContextImpl {
        /**
         * The list is static and survives across tests, so the test that installs this shadow
         * clears it first.
         */
        static final List<Integer> actions = new ArrayList<>();

        @Implementation
        protected ComponentName startForegroundService(Intent service) {
            // Records the ACTION_ID extra, or -1 when there is none, then passes the call on so
            // the service is still started.
            actions.add(service.getIntExtra(DateBarService.ACTION_ID, -1));
            return super.startForegroundService(service);
        }
    }

    // job 3: recreating while STARTED brings the bar back; the toggle then stops it, and the stop is
    // no foreground start, which its stopService would end before the service calls startForeground
    @Test
    @Config(shadows = ForegroundStarts.class)
    public void recreateRestartsAndToggleStopsBar() {
        ForegroundStarts.actions.clear();
        ActivityController<DateBarActivity> ctl = launch();
        click(ctl.get(), R.id.toggleButton1);
        // Takes the first start off the queue, and cancelAll empties the notifications, so a
        // notification seen after the recreate must come from the restart.
        run();
        nm().cancelAll();
        ctl.recreate();
        idle();
        // After recreate the controller holds a new instance, so the activity is read again
        // through get.
        DateBarActivity a = ctl.get();
        assertEquals(11, (int) run().get(0));
        assertNotNull(n(30));
        assertTrue(checked(a, R.id.toggleButton1));
        assertEquals("Date Bar is running", text(a, R.id.statusText));
        click(a, R.id.toggleButton1);
        // The stopping toggle gives action 10 and a stopService for DateBarService. After it, all
        // three part notifications and the alarm are gone.
        assertEquals(asList(10), run());
        assertEquals(DateBarService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertNull(n(30));
        assertNull(n(31));
        assertNull(n(32));
        assertTrue(shadowOf(am()).getScheduledAlarms().isEmpty());
        assertTrue(ForegroundStarts.actions.contains(DateBarService.ACTION_ID_START));
        assertFalse(ForegroundStarts.actions.contains(DateBarService.ACTION_ID_STOP));
        assertEquals("Date Bar is stopped", text(a, R.id.statusText));
        assertFalse(prefs().getBoolean("STARTED", true));
    }

    @Test // job 4
    public void settingChangesAreStoredAndRestartBar() {
        DateBarActivity a = launch().get();
        click(a, R.id.toggleButton1);
        run();
        // Today's values are read before the changes, so the expected French names and icons can
        // be indexed by them. The month is made 1-based to match FR_MONTHS.
        int day = today(Calendar.DAY_OF_MONTH), month = today(Calendar.MONTH) + 1, dow = today(Calendar.DAY_OF_WEEK);
        ((Spinner) a.findViewById(R.id.spinner1)).setSelection(1);
        // idle lets the spinner's selection reach its listener before the checks.
        idle();
        // Each setting change below restarts the bar once, seen as one action 11, and is saved.
        assertEquals(asList(11), run());
        assertEquals(1, prefs().getInt("SHARED_PREF_LANGUAGE_ID", 0));
        assertEquals(FR_MONTHS[month - 1], title(31));
        assertEquals(FR_DAYS[dow - 1], title(32));
        click(a, R.id.greenRB);
        assertEquals(asList(11), run());
        assertEquals(R.id.greenRB, prefs().getInt("SHARED_PREF_COLOR_ID", 0));
        assertEquals(drawable(String.format(Locale.ROOT, "ic_%02d_green", day)), icon(30));
        // The month icon for French and green is looked up with the two-character flag true, and
        // after show_month_3_chars with it false.
        assertEquals(DateBarResourcesManager.getMonthIcon(Lang.FRENCH, 2, month, true), icon(31));
        click(a, R.id.show_month_3_chars);
        assertEquals(asList(11), run());
        assertFalse(prefs().getBoolean("SHARED_PREF_MONTH_2_CHARS_ENABLED", true));
        assertEquals(DateBarResourcesManager.getMonthIcon(Lang.FRENCH, 2, month, false), icon(31));
        click(a, R.id.show_day_3_chars);
        assertEquals(asList(11), run());
        assertEquals(DateBarResourcesManager.getDayOfWeekIcon(Lang.FRENCH, 2, dow, false), icon(32));
        // Unchecking the day of week drops notification 32, stores format 4, and moves the
        // foreground notification to 31.
        click(a, R.id.dayOfWeekCB);
        assertEquals(asList(11), run());
        assertFalse(prefs().getBoolean("DAY_OF_WEEK_CB_STATUS", true));
        assertEquals(4, prefs().getInt("FORMAT_ID", 0));
        assertNull(n(32));
        assertNotNull(n(30));
        assertEquals(31, shadowOf(last.get()).getLastForegroundNotificationId());
        // Clicking the format button with view id 6 stores that format, brings back notification
        // 31 and moves the foreground notification to 30.
        click(a, 6);
        assertEquals(asList(11), run());
        assertEquals(6, prefs().getInt("FORMAT_ID", 0));
        assertNotNull(n(31));
        assertEquals(30, shadowOf(last.get()).getLastForegroundNotificationId());
    }

    @Test // job 6; with utils instrumented, System.currentTimeMillis there follows the Robolectric clock
    @Config(instrumentedPackages = "com.welleno.datestatusbar.utils")
    public void menuDialogsAndEightTapImage() {
        DateBarActivity a = launch().get();
        shadowOf(a).clickMenuItem(R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        TextView msg = about.findViewById(R.id.about_message);
        assertTrue(msg.getText().toString().contains("Version"));
        View root = (View) msg.getParent();
        // Seven taps leave the about dialog on top. The eighth opens a dialog whose content holds
        // an ImageView.
        tap(root, 7);
        assertSame(about, ShadowDialog.getLatestDialog());
        tap(root, 1);
        Dialog image = ShadowDialog.getLatestDialog();
        assertNotSame(about, image);
        ViewGroup content = image.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ImageView);
        // One tap, then a five-second gap, then seven taps is eight taps in all, yet no new dialog
        // opens. So taps before the gap are not counted with those after it.
        tap(root, 1);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        tap(root, 7);
        assertSame(image, ShadowDialog.getLatestDialog());
        shadowOf(a).clickMenuItem(R.id.howto);
        AlertDialog howto = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView h = howto.findViewById(R.id.howto_message);
        assertTrue(h.getText().toString().contains("Main application screen"));
    }

    /**
     * Each tap is a down and up pair at (1, 1) with zero event times. idle runs what the taps
     * posted, such as showing a dialog.
     */
    private static void tap(View v, int times) {
        for (int i = 0; i < times; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        idle();
    }

    @Test // mended slip: onRestart shows the time left now; the activity package is instrumented so its
    // System.currentTimeMillis is Robolectric's clock, which the test moves
    @Config(instrumentedPackages = "com.welleno.datestatusbar.activities")
    public void countdownAfterReturnShowsTimeLeftNow() {
        ActivityController<DateBarActivity> ctl = launch();
        DateBarActivity a = ctl.get();
        click(a, R.id.toggleButton1);
        // The countdown is checked against Robolectric's clock, which the instrumented activity
        // code reads.
        assertTrue(showsTimeLeft(a, ShadowSystem.currentTimeMillis()));
        ctl.pause().stop();
        // Two hours pass while the screen is stopped, so the text after return must match the new
        // time, not the time of the first start.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        ctl.restart().start().resume();
        idle();
        assertTrue(text(a, R.id.TimerTV), showsTimeLeft(a, ShadowSystem.currentTimeMillis()));
    }

    @Test // mended slip: a stopped bar's countdown does not come back after stop()/restart()
    public void stoppedCountdownStaysStoppedAfterReturn() {
        ActivityController<DateBarActivity> ctl = launch();
        DateBarActivity a = ctl.get();
        // Toggled on and then off, so the countdown is stopped before the screen leaves.
        click(a, R.id.toggleButton1);
        click(a, R.id.toggleButton1);
        String shown = text(a, R.id.TimerTV);
        ctl.pause().stop();
        ctl.restart().start().resume();
        // Runs ten seconds of main-looper time. A restarted countdown would change the text within
        // that time.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(shown, text(a, R.id.TimerTV));
    }
}
