/*
 * Main settings screen that starts and stops the date notification service and keeps every user
 * choice in one private preference file. onCreate restores language, color, checkboxes and format
 * from that file, rebuilds the format radio buttons from the checked date parts, and, if the
 * started flag is set, clears it and calls startDateBar so the service starts again. Most setting
 * handlers write a preference and then call restartDateBar, which restarts the service only while
 * the started flag is true. Starting also schedules a repeating five-minute alarm to
 * DateChangeReceiver and a countdown to midnight. Opening the icon tabs screen may first stop one
 * notification, and onActivityResult restores it.
 */
package com.welleno.datestatusbar.activities;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welleno.datestatusbar.R;
import com.welleno.datestatusbar.enums.DisplayOption;
import com.welleno.datestatusbar.enums.Lang;
import com.welleno.datestatusbar.receiver.DateChangeReceiver;
import com.welleno.datestatusbar.utils.CustomAlertDialogBuilder;
import com.welleno.datestatusbar.utils.DateBarResourcesManager;
import com.welleno.datestatusbar.utils.DateBarUtils;
import com.welleno.datestatusbar.utils.MyCountDownTimer;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Registers itself as the click listener of the toggle and the create-icons button, and as the
 * item-selected listener of the language spinner; the checkbox and radio handlers further down are
 * public because they are reached through onClick methods named from outside this class.
 */
public class DateBarActivity extends AppCompatActivity
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    private static final String TAG = "DateBarActivity";
    private static final boolean DEBUG = false;
    /**
     * Name of the single preference file, opened with MODE_PRIVATE, that every read and write in
     * this class goes through.
     */
    public static final String PREFS_NAME = "DATE_BAR_PREF";
    /**
     * True once startDateBar has started the service. startDateBar returns at once while it is
     * true, so every restart path sets it to false first.
     */
    public static final String SHARED_PREF_STARTED = "STARTED";
    public static final String SHARED_PREF_COLOR_ID = "SHARED_PREF_COLOR_ID";
    public static final String SHARED_PREF_FORMAT_ID = "FORMAT_ID";
    public static final int DEFAULT_FORMAT_ID = 13;
    public static final String SHARED_PREF_LANGUAGE = "SHARED_PREF_LANGUAGE_ID";
    /**
     * Set to true in onClick when a running icon is stopped to make room before the tabs screen
     * opens; onActivityResult reads it, clears it and restores the stopped icon.
     */
    public static final String SHARED_PREF_STOPPED_FOR_CUSTOM_CREATE = "SHARED_PREF_STOPPED_FOR_CUSTOM_CREATE";
    /**
     * This key and the month key below default to true in setCheckBoxs when missing, which means
     * two-letter names on first run.
     */
    public static final String SHARED_PREF_DAY_OF_WEEK_2_CHARS_ENABLED = "SHARED_PREF_DAY_OF_WEEK_2_CHARS_ENABLED";
    public static final String SHARED_PREF_MONTH_2_CHARS_ENABLED = "SHARED_PREF_MONTH_2_CHARS_ENABLED";

    /**
     * Checkbox states; each defaults to true when missing, so all three date parts are shown on
     * first run.
     */
    private static final String SHARED_PREF_DAY_CB_STATUS = "DAY_CB_STATUS";
    private static final String SHARED_PREF_MONTH_CB_STATUS = "MONTH_CB_STATUS";
    private static final String SHARED_PREF_DAY_OF_WEEK_CB_STATUS = "DAY_OF_WEEK_CB_STATUS";
    private static final String STATUS_RUNNING = "Date Bar is running";
    private static final String STATUS_STOPPED = "Date Bar is stopped";
    /**
     * Request code passed to startActivityForResult for TabsActivity and matched again in
     * onActivityResult.
     */
    private static final int TAB_ACTIVITY_CODE = 523;
    /**
     * When the number of running icons reaches this value, onClick stops one icon before opening
     * the tabs screen.
     */
    private static final int MAX_CONCURRENT_ICONS = 3;

    public static final String CHANNEL_NAME = "DateBar-Default";
    public static final String CHANNEL_NAME_TEST = "Test Icon";

    ToggleButton tg;
    TextView timerTV;
    /**
     * Countdown to midnight shown in timerTV; set to null whenever the bar is stopped, which
     * onRestart uses to tell whether to start a new one.
     */
    private MyCountDownTimer timer;
    private Spinner spinner;

    public static final String ABOUT_MSG;
    /**
     * Built once when the class loads; static fields and the static block below run in textual
     * order.
     */
    public static final Spanned HOWTO_MSG = getHowToText();

    private CheckBox dayCB;
    private CheckBox monthCB;
    private CheckBox dayOfWeekCB;
    private RadioGroup formatRadioGroup;
    private RadioGroup colorRG;
    private DateChangeReceiver mDateChangeReceiver;

    static {
        ABOUT_MSG = getAboutText();
    }

    /**
     * Each pattern pairs the sample text shown on a format radio button with a DisplayOption id.
     * addRadioButton uses that id as the button's view id, so the stored format id is a
     * DisplayOption id.
     */
    private static final DatePattern DP_day = new DatePattern("01",
            DisplayOption.DAY.getId());
    private static final DatePattern DP_month = new DatePattern("Jan",
            DisplayOption.MONTH.getId());
    private static final DatePattern DP_dayOfWeek = new DatePattern("Sun",
            DisplayOption.DAY_OF_WEEK.getId());
    private static final DatePattern DP_monthDayOfWeek = new DatePattern(
            "Jan Sun", DisplayOption.MONTH_DAY_OF_WEEK.getId());
    private static final DatePattern DP_monthDay = new DatePattern("Jan 01",
            DisplayOption.MONTH_DAY.getId());
    private static final DatePattern DP_dayMonth = new DatePattern("01 Jan",
            DisplayOption.DAY_MONTH.getId());
    private static final DatePattern DP_dayDayOfWeek = new DatePattern(
            "01 Sun", DisplayOption.DAY_DAY_OF_WEEK.getId());
    private static final DatePattern DP_dayOfWeekMonth = new DatePattern(
            "Sun Jan", DisplayOption.DAY_OF_WEEK_MONTH.getId());
    private static final DatePattern DP_dayOfWeekDay = new DatePattern(
            "Sun 01", DisplayOption.DAY_OF_WEEK_DAY.getId());
    private static final DatePattern DP_dayMonthDayOfWeek = new DatePattern(
            "01 Jan Sun", DisplayOption.DAY_MONTH_DAY_OF_WEEK.getId());
    private static final DatePattern DP_dayDayOfWeekMonth = new DatePattern(
            "01 Sun Jan", DisplayOption.DAY_DAY_OF_WEEK_MONTH.getId());
    private static final DatePattern DP_monthDayDayOfWeek = new DatePattern(
            "Jan 01 Sun", DisplayOption.MONTH_DAY_DAY_OF_WEEK.getId());
    private static final DatePattern DP_monthDayOfWeekDay = new DatePattern(
            "Jan Sun 01", DisplayOption.MONTH_DAY_OF_WEEK_DAY.getId());
    private static final DatePattern DP_dayOfWeekDayMonth = new DatePattern(
            "Sun 01 Jan", DisplayOption.DAY_OF_WEEK_DAY_MONTH.getId());
    private static final DatePattern DP_dayOfWeekMonthDay = new DatePattern(
            "Sun Jan 01", DisplayOption.DAY_OF_WEEK_MONTH_DAY.getId());

    /**
     * Plain multi-line text shown as the message of the About dialog in onOptionsItemSelected.
     */
    private static String getAboutText() {
        return  "Created By: Jane Doe\n" +
                "Version: 10.0\n" +
                "Date: 13/12/2019\n" +
                "MailTo: jane.doe@mail.example";
    }

    /**
     * HTML parsed by Html.fromHtml into styled text for the How-To dialog; the ampersand is
     * written as an entity so it shows as a plain character.
     */
    private static Spanned getHowToText() {
        return Html.fromHtml(
                "<h2>Main application screen</h2>" +
                        "<ul>" +
                        "  <li>Start / Stop button</li>" +
                        "  <li>Language: select language of default icons</li>" +
                        "  <li>Color: select color of default icons</li>" +
                        "  <li>Format: select icons order</li> " +
                        "  <li>Select what to show:  Day, Month, Day Of Week</li> " +
                        "  <li>Select how to show it: 2-Letter or 3-Letter abbreviation</li>" +
                        "</ul>" +
                        "<h2>Manage Icons screen</h2>" +
                        "<p>Supported only for Android versions > 6 (Android Marshmallow)<br></p>" +
                        "<ul>" +
                            " <li>3 tabs that allows you to create, test and save new icons to be used instead of the default icons.</li>" +
                            " <li>All saved icons are displayed in each tab and you can change the view between 2 or 3-Letter icons in the menu on the top left.</li>" +
                            " <li>You can choose between creating a new single icon or creating new icon set with one configuration.</li>" +
                            " <li>Once you done creating icons, go back to main app screen and it'll automatically refresh to display the new icons.</li>" +
                        "</ul>" +
                        "<h2>New Icon Screen</h2>" +
                        "<ul>" +
                            " <li>Select the icon type.</li>" +
                            " <li>You can override the suggested text.</li>" +
                            " <li>Configure the font, size and colors.</li>" +
                            " <li>Click Create.</li>" +
                            " <li>Select created icons to test and save.</li>" +
                            " <li>Go back to Manage Icon screen, you should see your saved icons.</li>" +
                            " <li>Go back to main app screen, app will refresh.</li>" +
                        "</ul>" +
                        "<h2>Hide From Lock Screen</h2>" +
                            "<p>Enable it in Android settings.<br>Depends on your Android version, " +
                            "it should be something like:<br>" +
                                "<ul>" +
                                " <li>Settings => Lock screen &amp; security => Notifications => Show notifications from => DateBar => Disable all</li>" +
                                " <li>Settings => Application Manager => DateBar => Notifications => Lock screen => Don't show</li>" +
                                "</ul>" +
                        "<h2>General Notes</h2>" +
                        "<ul>" +
                        " <li>Creating single icon provides more options and styles " +
                        "to choose from like rounded or transparent background.</li>" +
                        " <li>Due to Android limitation app can show max 3 notifications" +
                        " - Entring Manage Icons screen when app is already showing 3 icons, will automatically" +
                        " stop one notification to allow testing new created icon." +
                        "<br>Going back to main screen will restore the stopped notification.</li>" +
                        "</ul>");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_date_bar);
        Toolbar toolbar = findViewById(R.id.toolbar_db);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // Without an action bar the toolbar setup cannot go on, so the screen closes; the return
        // also leaves mDateChangeReceiver null, which onDestroy checks before unregistering.
        if (actionBar == null) {
            Toast.makeText(DateBarActivity.this, "App Not Support On This Device",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(false);

        tg = findViewById(R.id.toggleButton1);
        tg.setOnClickListener(this);
        timerTV = findViewById(R.id.TimerTV);

        // The started flag is read once here, before any code below writes it, so the restore
        // branch further down sees the value left by the last run.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean started = settings.getBoolean(SHARED_PREF_STARTED, false);

        isMyServiceRunning();

        dayCB = findViewById(R.id.dayCB);
        monthCB = findViewById(R.id.monthCB);
        dayOfWeekCB = findViewById(R.id.dayOfWeekCB);
        formatRadioGroup = findViewById(R.id.chooseFormatRadioGroup);
        colorRG = findViewById(R.id.chooseColorRadioGroup);
        spinner = findViewById(R.id.spinner1);
        spinner.setOnItemSelectedListener(this);

        // Language first, so DateBarResourcesManager holds the right resources before any icon is
        // started below.
        setSelectedLanguage(settings);
        setSelectedColor(settings);
        // Checkboxes are restored before setFormatRadioGroup because the list of format buttons is
        // built from their checked states.
        setCheckBoxs(settings);
        setFormatRadioGroup(dayCB.isChecked(), monthCB.isChecked(),
                dayOfWeekCB.isChecked());
        // This must run after setFormatRadioGroup, because it looks for the stored id among the
        // buttons created there. If the id is not found, the first (default-checked) format is
        // stored instead.
        initSelectedFormat(settings);

        // Restore DateBar state
        if (started) {
            // Restore branch: the UI is set to running and a countdown is started from the time
            // left to midnight.
            TextView statusText = findViewById(R.id.statusText);
            statusText.setText(STATUS_RUNNING);

            tg.setChecked(true);

            long delay = scheduleAlarm(getBaseContext());
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new MyCountDownTimer(delay, 1000);
            timer.setTextView(timerTV);
            timer.start();

            // Clearing the flag lets startDateBar pass its guard, so the service is started again
            // and the alarm and countdown are scheduled once more.
            setBooleanSharedPreference(settings, SHARED_PREF_STARTED, false);
            startDateBar();
        } else {
            // Stopped branch: no alarm or countdown is scheduled, and the timer text shows the
            // placeholder string resource.
            TextView statusText = findViewById(R.id.statusText);
            statusText.setText(STATUS_STOPPED);

            tg.setChecked(false);
            timerTV.setText(getString(R.string.time_to_midnight));
        }

        // The three color options get a black background behind their labels so each label's text
        // color stays readable.
        RadioButton whiteRB = findViewById(R.id.whiteRB);
        setRadioButtonColor(whiteRB);
        RadioButton blueRB = findViewById(R.id.blueRB);
        setRadioButtonColor(blueRB);
        RadioButton greenRB = findViewById(R.id.greenRB);
        setRadioButtonColor(greenRB);

        Button createCustomIconsBtn = findViewById(R.id.createCustomIconsBtn);
        createCustomIconsBtn.setOnClickListener(this);

        // Receiver for time, date and boot broadcasts while this activity exists; the alarm set up
        // in scheduleAlarm targets the same receiver class separately.
        mDateChangeReceiver = new DateChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        // The receiver is registered for time, date and boot actions each time onCreate runs, and
        // unregistered in onDestroy.
        registerReceiver(mDateChangeReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        // The countdown is paused while the activity is not visible. onRestart starts it again
        // from the time then left to midnight, not from the full delay.
        if (timer != null){
            timer.pause();
        }

        super.onStop();
    }

    @Override
    protected void onRestart() {
        // A null timer means the bar was stopped, so no countdown is restarted. scheduleAlarm also
        // sets the repeating alarm again and returns the fresh delay to midnight.
        if (timer != null){
            timer.cancel();
            timer = new MyCountDownTimer(scheduleAlarm(getBaseContext()), 1000);
            timer.setTextView(timerTV);
            timer.start();
        }

        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early without registering, and unregistering a receiver that
        // was never registered would throw.
        if (mDateChangeReceiver != null) {
            unregisterReceiver(mDateChangeReceiver);
        }
        System.gc();

        super.onDestroy();
    }

    /**
     * Called from onCreate()
     * Checks if saved preference exists,
     * Otherwise initialize it to default value
     * @param settings Shared Preference
     */
    private void setSelectedLanguage(SharedPreferences settings) {
        // -1 marks a missing preference. In that case position 0 is stored as the default and the
        // spinner keeps its initial selection.
        int spinnerSelection = settings.getInt(SHARED_PREF_LANGUAGE, -1);
        if (spinnerSelection != -1) {
            spinner.setSelection(spinnerSelection);
        } else {
            spinnerSelection = 0;   // default language
            setIntSharedPreference(settings, SHARED_PREF_LANGUAGE, spinnerSelection);
        }

        // Lang.fromInt may return null for an unknown index; then the icon resources are left as
        // they were.
        Lang lang = Lang.fromInt(spinnerSelection);
        if (lang != null) {
            DateBarResourcesManager.initResources(lang, getResources());
        }
    }

    /**
     * Called from onCreate()
     * Sets button to have black background
     * @param rb radio button
     */
    private void setRadioButtonColor(RadioButton rb) {
        // The span runs from 0 to the full text length; for a label "Blue" that is 0 to 4, and the
        // inclusive flags widen it over text typed at either end.
        Spannable spannable = new SpannableStringBuilder(rb.getText().toString());
        spannable.setSpan(new BackgroundColorSpan(Color.BLACK), 0, rb.getText().toString().length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        rb.setText(spannable);
    }

    /**
     * Called from onCreate()
     * Checks if saved preference exists,
     * Otherwise initialize it to default value
     * @param settings Shared Preference
     */
    private void setSelectedColor(SharedPreferences settings) {
        // The stored value is a view id of one of colorRG's children. The loop casts each child to
        // RadioButton, so the group must hold only radio buttons.
        int colorId = settings.getInt(SHARED_PREF_COLOR_ID, -1);
        if (colorId != -1) {
            for (int i = 0; i < colorRG.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) colorRG.getChildAt(i);
                if (radioButton.getId() == colorId) {
                    radioButton.setChecked(true);
                    return;
                }
            }
        }
        // Could not find color id or it was not set
        // default to blue color
        RadioButton radioButton = findViewById(R.id.blueRB);
        radioButton.setChecked(true);
        setIntSharedPreference(settings, SHARED_PREF_COLOR_ID, R.id.blueRB);
    }

    /**
     * Called from onCreate()
     * Checks if saved preference exists
     * Otherwise stores the format that is checked
     * @param settings Shared Preference
     */
    private void initSelectedFormat(SharedPreferences settings) {
        // Relies on setFormatRadioGroup having built the buttons already. If the stored
        // DisplayOption id is among them it is checked and nothing is written.
        int formatId = settings.getInt(SHARED_PREF_FORMAT_ID, -1);
        if (formatId != -1) {
            for (int i = 0; i < formatRadioGroup.getChildCount(); i++) {
                RadioButton formatRadioButton = (RadioButton) formatRadioGroup
                        .getChildAt(i);
                if (formatRadioButton.getId() == formatId) {
                    formatRadioButton.setChecked(true);
                    return;
                }
            }
        }
        // Fallback: the checked button, which setFormatRadioGroup makes the first one, is stored.
        // Example: with only day and month checked the buttons are "01 Jan" and "Jan 01", so a
        // stored "Sun Jan 01" id is replaced by the DAY_MONTH id. With no checkbox checked the
        // group is empty, id stays -1 and nothing is written.
        int id = -1;
        for (int i = 0; i < formatRadioGroup.getChildCount(); i++) {
            RadioButton formatRadioButton = (RadioButton) formatRadioGroup
                    .getChildAt(i);
            if (formatRadioButton.isChecked()) {
                id = formatRadioButton.getId();
            }
        }
        if (id != -1) {
            setIntSharedPreference(settings, SHARED_PREF_FORMAT_ID, id);
        }
    }

    /**
     * Called from onCreate() and onActivityResult()
     * Restores the checkboxes from saved preferences,
     * adjusts the day of week and month radio groups
     * @param settings Shared Preference
     */
    private void setCheckBoxs(SharedPreferences settings) {
        // All five values default to true. The day checkbox has no letter-count group, so only
        // month and day-of-week get a short flag.
        boolean dayCBstate = settings.getBoolean(
                DateBarActivity.SHARED_PREF_DAY_CB_STATUS, true);
        boolean monthCBstate = settings.getBoolean(
                DateBarActivity.SHARED_PREF_MONTH_CB_STATUS, true);
        boolean monthCBShort = settings.getBoolean(
                DateBarActivity.SHARED_PREF_MONTH_2_CHARS_ENABLED, true);
        boolean dayOfWeekCBstate = settings.getBoolean(
                DateBarActivity.SHARED_PREF_DAY_OF_WEEK_CB_STATUS, true);
        boolean dayOfWeekCBShort = settings
                .getBoolean(
                        DateBarActivity.SHARED_PREF_DAY_OF_WEEK_2_CHARS_ENABLED,
                        true);

        dayCB.setChecked(dayCBstate);
        monthCB.setChecked(monthCBstate);
        dayOfWeekCB.setChecked(dayOfWeekCBstate);

        // Radio groups are enabled only for checked parts; a disabled group keeps whichever
        // letter-count button was checked before.
        setDayOfWeekRadioGroupEnabled(dayOfWeekCBstate, dayOfWeekCBShort);
        setMonthRadioGroup(monthCBstate, monthCBShort);
        // The short flags are written back so they exist in the file after the first run, even
        // when they came from the defaults.
        setBooleanSharedPreference(settings, SHARED_PREF_DAY_OF_WEEK_2_CHARS_ENABLED,
                dayOfWeekCBShort);
        setBooleanSharedPreference(settings, SHARED_PREF_MONTH_2_CHARS_ENABLED,
                monthCBShort);
    }

    /**
     * Set a boolean value for key in preference
     * @param settings Shared Preference
     * @param key key of the value to set
     * @param value value to set
     */
    private void setBooleanSharedPreference(SharedPreferences settings,
                                            String key, boolean value) {
        // commit writes synchronously, so a service started right after this call reads the new
        // value from the same file.
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Start the notification icons
     */
    private void startDateBar() {
        // Guard against a second start: callers that want a restart must clear the started flag
        // first, as restartDateBar and onCreate do.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean started = settings.getBoolean(SHARED_PREF_STARTED, false);
        if (started) {
            return;
        }
        Context context = getBaseContext();

        Intent serviceIntent = new Intent(context, DateBarService.class);
        // The service reads ACTION_ID from the intent to tell a start request from a stop.
        serviceIntent.putExtra(DateBarService.ACTION_ID, DateBarService.ACTION_ID_START);

        // From Android O an app start of a background service must go through
        // startForegroundService, which expects the service to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(serviceIntent);
        else context.startService(serviceIntent);

        // The flag is set only after the start request is sent, and before the UI and timer are
        // updated.
        setBooleanSharedPreference(settings, SHARED_PREF_STARTED, true);

        TextView statusText = findViewById(R.id.statusText);
        statusText.setText(STATUS_RUNNING);
        tg.setChecked(true);

        // scheduleAlarm both sets the repeating alarm and returns the milliseconds to midnight
        // that seed the new countdown; any old countdown is cancelled first so two never update
        // timerTV at once.
        long delay = scheduleAlarm(context);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new MyCountDownTimer(delay, 1000);
        timer.setTextView(timerTV);
        timer.start();
    }

    /**
     * Stop the date bar service
     */
    public void stopDateBar() {
        Context context = getBaseContext();

        Intent serviceIntent = new Intent(context, DateBarService.class);
        serviceIntent.putExtra(DateBarService.ACTION_ID, DateBarService.ACTION_ID_STOP);

        // The stop action (ACTION_ID 10) is sent through a start call first, and stopService
        // follows. Keep this order so the service receives the action before it is stopped. It is
        // a plain start, also from Android O: a foreground start stopped before the service calls
        // startForeground crashes the app.
        context.startService(serviceIntent);
        context.stopService(serviceIntent);

        // After the stop the flag is false, so the restart paths, which check it, do nothing until
        // the bar is started again.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        setBooleanSharedPreference(settings, SHARED_PREF_STARTED, false);

        TextView statusText = findViewById(R.id.statusText);
        statusText.setText(STATUS_STOPPED);
        tg.setChecked(false);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Removes the five-minute alarm, so DateChangeReceiver is no longer woken by it while the
        // bar is stopped.
        cancelAlarm(getBaseContext());
    }

    /**
     * Check if the service is running
     * @return true if  DateBarService is active; false otherwise
     */
    private boolean isMyServiceRunning() {
        // getRunningServices with Integer.MAX_VALUE asks for the whole visible list; each entry's
        // component class name is compared with DateBarService's full class name.
        boolean result = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (DateBarService.class.getName().equals(
                    service.service.getClassName())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Schedules a repeating alarm every 5 minutes, aligned to the next 5-minute mark
     * @return milliseconds left until midnight
     */
    private long scheduleAlarm(Context context) {
        // Midnight is found by zeroing the time fields of today and adding one day. Example: at
        // 22:17:30.000 midnight is 1 h 42 min 30 s away, so delay is 6,150,000 + 100 = 6,150,100
        // ms.
        long currentTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentTime);

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, 1);

        long delay = c.getTimeInMillis() - currentTime + 100;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same explicit intent are used in cancelAlarm, so both build an
        // equal PendingIntent and the cancel matches this alarm.
        Intent i = new Intent(context, DateChangeReceiver.class);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        c = Calendar.getInstance();
        // Rounds up to the next multiple of five minutes: at minute 17, 17 % 5 is 2, so 3 minutes
        // are added and the first alarm is at 22:20:00.100. At minute 20 the remainder is 0 and 5
        // is added, so the first alarm is never in the current minute.
        c.add(Calendar.MINUTE, 5 - c.get(Calendar.MINUTE) % 5);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 100);

        // Repeats every 300,000 ms and wakes the device. Setting an alarm with an equal
        // PendingIntent replaces the earlier one, so repeated calls from onCreate, onRestart and
        // startDateBar leave a single alarm.
        am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), 5*60*1000, mPendingIntent);

        return delay;
    }

    /**
     * Called by stopDateBar()
     * Cancels the repeating alarm
     */
    public void cancelAlarm(Context context) {
        // Builds the same PendingIntent as scheduleAlarm; AlarmManager cancels by PendingIntent
        // equality, so the component and request code must stay in step with that method.
        Intent i = new Intent(context, DateChangeReceiver.class);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(mPendingIntent);
    }

    /**
     * Handles onClick events on ToggleButton and CreateCustomIconButton
     * @param v - View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggleButton1:
                // The toggle has already changed state when the click arrives, so isChecked is the
                // state the user just chose.
                boolean on = tg.isChecked();
                if (on) {
                    startDateBar();
                } else {
                    stopDateBar();
                }
                break;
            case R.id.createCustomIconsBtn:

                SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                // Counts icons only while the bar runs; when the limit is reached one icon is
                // stopped so the tabs screen can show a test icon.
                int numIcons = getNumRunningIcons(settings);
                if (numIcons >= MAX_CONCURRENT_ICONS) {
                    setBooleanSharedPreference(settings, SHARED_PREF_STOPPED_FOR_CUSTOM_CREATE, true);

                    // With no stored format the day icon is chosen. Otherwise the first
                    // notification of the stored DisplayOption gives the id, with 29 added, that
                    // is sent to the service and to unsetCheckBox.
                    int formatId = settings.getInt(SHARED_PREF_FORMAT_ID, -1);
                    int stoppedDateBar = DateBarService.NOTIF_ID_DAY;
                    if (formatId != -1) {
                        int stopAction = DisplayOption.fromInt(formatId).getNotifications()[0].getId();
                        stoppedDateBar = stopAction + 29;
                    }

                    Context context = getBaseContext();

                    Intent serviceIntent = new Intent(context, DateBarService.class);
                    serviceIntent.putExtra(DateBarService.ACTION_ID, DateBarService.ACTION_ID_STOP_FOR_CUSTOM_CREATE);
                    serviceIntent.putExtra(DateBarService.CUSTOM_CREATE_ID, stoppedDateBar);

                    // The stop-for-custom-create action goes through a start request, so Android O
                    // and later need the foreground form here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(serviceIntent);
                    else context.startService(serviceIntent);

                    // setChecked from code does not fire the layout onClick handler, so the stored
                    // checkbox state stays unchanged; onActivityResult reloads it from preferences
                    // to bring the icon back.
                    unsetCheckBox(stoppedDateBar);
                    setSelectedFormat(settings);
                }
                // The tabs screen opens whether or not an icon was stopped; its result comes back
                // with TAB_ACTIVITY_CODE.
                startActivityForResult(new Intent(this, TabsActivity.class) , TAB_ACTIVITY_CODE);
                break;
            default:
                break;
        }
    }

    private void unsetCheckBox(int stoppedDateBar) {
        // Unchecks only the checkbox whose notification id matches; any other value leaves all
        // three as they are.
        switch (stoppedDateBar) {
            case DateBarService.NOTIF_ID_DAY:
                dayCB.setChecked(false);
                break;
            case DateBarService.NOTIF_ID_MONTH:
                monthCB.setChecked(false);
                break;
            case DateBarService.NOTIF_ID_DAY_OF_WEEK:
                dayOfWeekCB.setChecked(false);
                break;
        }
    }

    /**
     * Get number of running notification icons
     * @param settings SharedPreferences
     * @return number of running notification icons
     */
    private int getNumRunningIcons(SharedPreferences settings) {
        // Count number of active Date Bar icons
        int numIcons = 0;
        // Zero while the bar is stopped; otherwise one per checked date part. Example: all three
        // checked gives 3, which meets MAX_CONCURRENT_ICONS.
        boolean daybarOn = settings.getBoolean(SHARED_PREF_STARTED, false);
        if (daybarOn) {
            numIcons = (dayCB.isChecked() ? 1 : 0)
                    + (monthCB.isChecked() ? 1 : 0)
                    + (dayOfWeekCB.isChecked() ? 1 : 0);
        }
        return numIcons;
    }

    /**
     * Handles results from other activities.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == TAB_ACTIVITY_CODE) {

            // The test icon shown while creating icons is removed whatever the result code is.
            stopCreateIconsNotifications();

            SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            boolean wasStoppedForCustomCreate = sharedPreferences.getBoolean(
                    SHARED_PREF_STOPPED_FOR_CUSTOM_CREATE, false);

            // Undoes the stop done in onClick: the flag is cleared first, then the stored format
            // button is checked again if it is still in the group.
            if (wasStoppedForCustomCreate) {
                setBooleanSharedPreference(sharedPreferences, SHARED_PREF_STOPPED_FOR_CUSTOM_CREATE, false);

                int formatId = sharedPreferences.getInt(SHARED_PREF_FORMAT_ID, -1);
                if (formatId != -1) {
                    for (int i = 0; i < formatRadioGroup.getChildCount(); i++) {
                        RadioButton formatRadioButton = (RadioButton) formatRadioGroup.getChildAt(i);
                        if (formatRadioButton.getId() == formatId) {
                            formatRadioButton.setChecked(true);
                            break;
                        }
                    }
                }

                // Checkboxes come back from preferences, which were not changed when the icon was
                // stopped, and the checked format is stored again.
                setCheckBoxs(sharedPreferences);
                setSelectedFormat(sharedPreferences);
            }

            // A restart is needed when an icon was stopped or icons were created or deleted, but
            // only while the bar runs. stopDateBar clears the started flag, which lets
            // startDateBar pass its guard.
            if ((wasStoppedForCustomCreate || resultCode == DateBarUtils.ICON_CREATED_OR_DELETED_CODE)
                    && sharedPreferences.getBoolean(SHARED_PREF_STARTED, false)) {
                // Restart date bar - to show created notification
                stopDateBar();
                startDateBar();
            }
        }
    }

    private void stopCreateIconsNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification that TabsActivity posts under its own NOTIF_ID.
        notificationManager.cancel(TabsActivity.NOTIF_ID);
    }

    /**
     * Override - Create the menu.
     * @param menu The menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.activity_date_bar, menu);
        return true;
    }

    /**
     * Override - Handles the option item selected action
     * @param item The Menu item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        // Both dialog items use CustomAlertDialogBuilder with their own layout and message view
        // id, and return true to mark the item handled; other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.about:
                CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
                        this, R.layout.alert_dialog_message_about, R.id.about_message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage(ABOUT_MSG);
                builder.create().show();
                retVal = true;
                break;
            case R.id.howto:
                builder = new CustomAlertDialogBuilder(this,
                        R.layout.alert_dialog_message_howto, R.id.howto_message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setMessage(HOWTO_MSG);
                builder.create().show();
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    // ///////////////////// Spinner ItemSelected ///////////////////// //
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        parent.getItemAtPosition(pos).toString();

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The selected row id is stored as the language index that setSelectedLanguage reads back
        // as a spinner position on the next onCreate.
        setIntSharedPreference(settings, SHARED_PREF_LANGUAGE, (int) id);

        // Resources are reloaded for the new language before the restart, so a running service
        // shows icons in that language.
        Lang lang = Lang.fromInt((int) id);
        if (lang != null) {
            DateBarResourcesManager.initResources(lang, getResources());
        }
        restartDateBar(settings);
    }

    // ///////////////////// Restarts the date bar service ///////////////////// //
    private void restartDateBar(SharedPreferences settings) {
        // The service is restarted only if it was running; clearing the flag lets startDateBar
        // pass its guard, and that call sends a new start action without stopping the service
        // first.
        boolean started = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
                .getBoolean(SHARED_PREF_STARTED, false);
        if (started) {
            setBooleanSharedPreference(settings, SHARED_PREF_STARTED, false);
            startDateBar();
        }
    }

    // ///////////////////// Actions Listeners /////////////////////////// ///
    /**
     * Action Listener for the checkboxes - called from the layout
     * Stores the checkboxes state and resets the DATE_FORMAT -> RadioButtons
     * @param view - view
     */
    public void onCheckBoxClicked(View view) {
        // Called from the layout for each of the three checkboxes; each case stores the new state,
        // and month and day-of-week also enable or disable their letter-count group.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        switch (view.getId()) {
            case R.id.dayCB:
                setBooleanSharedPreference(settings,
                        SHARED_PREF_DAY_CB_STATUS, dayCB.isChecked());
                break;
            case R.id.monthCB:
                setBooleanSharedPreference(settings,
                        SHARED_PREF_MONTH_CB_STATUS, monthCB.isChecked());
                boolean monthTwoCharsEnabled = settings.getBoolean(SHARED_PREF_MONTH_2_CHARS_ENABLED, false);
                setMonthRadioGroup(monthCB.isChecked(), monthTwoCharsEnabled);
                break;
            case R.id.dayOfWeekCB:
                setBooleanSharedPreference(settings,
                        DateBarActivity.SHARED_PREF_DAY_OF_WEEK_CB_STATUS,
                        dayOfWeekCB.isChecked());
                boolean dayOfWeekTwoCharsEnabled = settings.getBoolean(
                        SHARED_PREF_DAY_OF_WEEK_2_CHARS_ENABLED, true);
                setDayOfWeekRadioGroupEnabled(dayOfWeekCB.isChecked(), dayOfWeekTwoCharsEnabled);
                break;
            default:
                break;
        }
        // Rebuilding the format buttons checks the first one, and setSelectedFormat stores it, so
        // any checkbox change replaces the chosen format. Example: unchecking day-of-week with all
        // three checked leaves "01 Jan" and "Jan 01", and DAY_MONTH is stored. With nothing
        // checked no button exists and the old id stays stored.
        setFormatRadioGroup(dayCB.isChecked(), monthCB.isChecked(),
                dayOfWeekCB.isChecked());
        setSelectedFormat(settings);
        restartDateBar(settings);
    }

    private void setSelectedFormat(SharedPreferences settings) {
        // Stores the view id of the checked format button; if several were checked the last one in
        // child order wins, and with none checked nothing is written.
        int id = -1;
        for (int i = 0; i < formatRadioGroup.getChildCount(); i++) {
            RadioButton formatRadioButton = (RadioButton) formatRadioGroup
                    .getChildAt(i);
            if (formatRadioButton.isChecked()) {
                id = formatRadioButton.getId();
            }
        }
        if (id != -1) {
            setIntSharedPreference(settings, SHARED_PREF_FORMAT_ID, id);
        }
    }

    /**
     * Action Listener for the format RadioButtons
     * Stores the RadioButton state -> DISPLAY_FORMAT and restarts the date bar service
     * @param view - view
     */
    public void onRadioButtonClicked(View view) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The view id is a DisplayOption id because addRadioButton gave each format button that
        // id.
        setIntSharedPreference(settings, SHARED_PREF_FORMAT_ID, view.getId());

        restartDateBar(settings);
    }

    /**
     * Action Listener for the RadioButtons - called from the layout
     * Stores the RadioButton state -> DAY_OF_WEEK_2_CHARS_ENABLED and restarts the date bar service
     * @param view - view
     */
    public void onDayRadioButtonClicked(View view) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Two-letter and three-letter buttons map to true and false on the same key; clicks from
        // any other view store nothing but still restart a running bar.
        switch (view.getId()) {
            case R.id.show_day_2_chars:
                setBooleanSharedPreference(settings,
                        SHARED_PREF_DAY_OF_WEEK_2_CHARS_ENABLED, true);
                break;
            case R.id.show_day_3_chars:
                setBooleanSharedPreference(settings,
                        SHARED_PREF_DAY_OF_WEEK_2_CHARS_ENABLED, false);
                break;
            default:
                break;
        }
        restartDateBar(settings);
    }

    /**
     * Action Listener for the RadioButtons - called from the layout
     * Stores the RadioButton state -> MONTH_2_CHARS_ENABLED and restarts the date bar service
     * @param view - view
     */
    public void onMonthRadioButtonClicked(View view) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Same mapping as the day-of-week handler, on the month key.
        switch (view.getId()) {
            case R.id.show_month_2_chars:
                setBooleanSharedPreference(settings,
                        SHARED_PREF_MONTH_2_CHARS_ENABLED, true);
                break;
            case R.id.show_month_3_chars:
                setBooleanSharedPreference(settings,
                        SHARED_PREF_MONTH_2_CHARS_ENABLED, false);
                break;
            default:
                break;
        }
        restartDateBar(settings);
    }

    /**
     * Action Listener for the RadioButtons - called from the layout
     * Stores the RadioButton state -> COLOR_ID and restarts the date bar service
     * @param view - view
     */
    public void onColorRadioButtonClicked(View view) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // The button's own view id is stored as the color id, which setSelectedColor later matches
        // against colorRG's children.
        switch (view.getId()) {
            case R.id.blueRB:
                setIntSharedPreference(settings, SHARED_PREF_COLOR_ID, R.id.blueRB);
                break;
            case R.id.greenRB:
                setIntSharedPreference(settings, SHARED_PREF_COLOR_ID, R.id.greenRB);
                break;
            case R.id.whiteRB:
                setIntSharedPreference(settings, SHARED_PREF_COLOR_ID, R.id.whiteRB);
                break;
            default:
                break;
        }
        restartDateBar(settings);
    }

    /**
     * Save integer value to shared preferences
     * @param settings SharePreferences
     */
    private void setIntSharedPreference(SharedPreferences settings,
                                        String key, int value) {
        // commit writes synchronously, as in setBooleanSharedPreference, so the service sees the
        // value on the restart that follows.
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Calls getAvailableFormats() and populates  formatRadioGroup
     * @param isDayChecked
     * @param isMonthChecked
     * @param isDayOfWeekChecked
     */
    private void setFormatRadioGroup(boolean isDayChecked,
                                     boolean isMonthChecked, boolean isDayOfWeekChecked) {
        // All old buttons are removed first, so repeated calls never leave duplicate buttons or
        // duplicate view ids in the group.
        formatRadioGroup.removeAllViews();
        List<DatePattern> availableFormats = getAvailableFormats(isDayChecked,
                isMonthChecked, isDayOfWeekChecked);
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            int i = 0;
            for (DatePattern format : availableFormats) {
                boolean checked = false;
                // the first format is checked by default
                if (i == 0) {
                    checked = true;
                }
                i++;
                addRadioButton(format, params, checked);
            }
        }
    }

    /**
     * creates a radio button for formatRadioGroup
     * @param format DatePattern
     * @param params LinearLayout.LayoutParams
     * @param checked boolean - default selected radio button
     */
    private void addRadioButton(DatePattern format,
                                LinearLayout.LayoutParams params, boolean checked) {
        RadioButton rbOption = new RadioButton(this);
        rbOption.setText(format.getPattern());
        // Using the DisplayOption id as the view id lets the click handler and initSelectedFormat
        // store and find a format by view id alone.
        rbOption.setId(format.getId());
        // These buttons are created in code, so the click handler is attached here instead of in
        // the layout.
        rbOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRadioButtonClicked(view);
            }
        });
        rbOption.setChecked(checked);
        formatRadioGroup.addView(rbOption, params);
    }

    /**
     * Called from setCheckBoxs() and onCheckBoxClicked()
     * Adjust the DayOfWeekRadioGroups to disabled/enabled
     * Checks the 2 chars/3 chars radio button according to the preference
     * @param isDayOfWeekRadioGroupEnabled
     * @param twoCharsEnabled
     */
    private void setDayOfWeekRadioGroupEnabled(
            boolean isDayOfWeekRadioGroupEnabled, boolean twoCharsEnabled) {
        RadioButton day3chars = findViewById(R.id.show_day_3_chars);
        RadioButton day2chars =findViewById(R.id.show_day_2_chars);
        // Both buttons follow the checkbox's enabled state; when disabled the method returns
        // before changing which one is checked.
        day2chars.setEnabled(isDayOfWeekRadioGroupEnabled);
        day3chars.setEnabled(isDayOfWeekRadioGroupEnabled);

        if (!isDayOfWeekRadioGroupEnabled) {
            return;
        }

        if (twoCharsEnabled) {
            day2chars.setChecked(true);
        } else {
            day3chars.setChecked(true);
        }
    }

    /**
     * Called from setCheckBoxs() and onCheckBoxClicked()
     * Adjust the MonthRadioGroups to disabled/enabled
     * Checks the 2 chars/3 chars radio button according to the preference
     * @param isMonthRadioGroupEnabled
     * @param twoCharsEnabled
     */
    private void setMonthRadioGroup(boolean isMonthRadioGroupEnabled,
                                    boolean twoCharsEnabled) {
        RadioButton month3chars = findViewById(R.id.show_month_3_chars);
        RadioButton month2chars = findViewById(R.id.show_month_2_chars);
        // Same rule as the day-of-week group: enabled state follows the checkbox, and the checked
        // button changes only while enabled.
        month2chars.setEnabled(isMonthRadioGroupEnabled);
        month3chars.setEnabled(isMonthRadioGroupEnabled);

        if (!isMonthRadioGroupEnabled) {

            return;
        }

        if (twoCharsEnabled) {
            month2chars.setChecked(true);
        } else {
            month3chars.setChecked(true);
        }
    }
    // ///////////////////// Actions Listeners ///////////////////// ///

    /**
     * Decides what DatePatterns to show according to the checkboxes and returns them
     * @param isDayChecked
     * @param isMonthChecked
     * @param isDayOfWeekChecked
     * @return List<DatePattern> availableFormats
     */
    private List<DatePattern> getAvailableFormats(boolean isDayChecked,
                                                  boolean isMonthChecked, boolean isDayOfWeekChecked) {
        // Three checked parts give all six orders, two give both orders of that pair, one gives a
        // single pattern, and none gives an empty list. The first entry of each branch becomes the
        // default checked format.
        List<DatePattern> availableFormats = new LinkedList<DatePattern>();

        if (isDayChecked && isMonthChecked && isDayOfWeekChecked) {
            availableFormats.add(DateBarActivity.DP_dayMonthDayOfWeek);
            availableFormats.add(DateBarActivity.DP_dayDayOfWeekMonth);

            availableFormats.add(DateBarActivity.DP_dayOfWeekDayMonth);
            availableFormats.add(DateBarActivity.DP_dayOfWeekMonthDay);

            availableFormats.add(DateBarActivity.DP_monthDayDayOfWeek);
            availableFormats.add(DateBarActivity.DP_monthDayOfWeekDay);
        } else if (isDayChecked && isMonthChecked) {
            availableFormats.add(DateBarActivity.DP_dayMonth);
            availableFormats.add(DateBarActivity.DP_monthDay);
        } else if (isDayChecked && isDayOfWeekChecked) {
            availableFormats.add(DateBarActivity.DP_dayDayOfWeek);
            availableFormats.add(DateBarActivity.DP_dayOfWeekDay);
        } else if (isMonthChecked && isDayOfWeekChecked) {
            availableFormats.add(DateBarActivity.DP_monthDayOfWeek);
            availableFormats.add(DateBarActivity.DP_dayOfWeekMonth);
        } else if (isDayChecked) {
            availableFormats.add(DateBarActivity.DP_day);
        } else if (isMonthChecked) {
            availableFormats.add(DateBarActivity.DP_month);
        } else if (isDayOfWeekChecked) {
            availableFormats.add(DateBarActivity.DP_dayOfWeek);
        }
        return availableFormats;
    }

    /**
     * Date Pattern
     *  pattern = sample text shown on the format radio button
     *  id = DisplayOption id
     */
    private static class DatePattern {
        /**
         * Sample text shown on the format button, for example "Jan 01".
         */
        private String pattern;
        /**
         * DisplayOption id, also used as the radio button's view id and as the stored format id.
         */
        private int id;

        DatePattern(String pattern, int id) {
            this.pattern = pattern;
            this.id = id;
        }

        String getPattern() {
            return pattern;
        }

        public int getId() {
            return id;
        }
    }

}
