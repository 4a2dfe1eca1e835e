/*
 * Builds a set of text icons from a comma-separated list of calendar values (weekday or month
 * names for a chosen language, or day numbers) and lets the user preview, select and save them.
 * Spinners, a bold checkbox, a size bar with its text field, and two color pickers feed fields
 * that drawTextToBitmap reads, and each setting is written to the PREFS_CREATE_ICON preferences as
 * it changes. The Create button renders the text through BitmapLoaderTask into a grid, and the
 * shared SelectedFacade singleton tracks which grid items are selected. The selected bitmap is
 * posted as the small icon of an ongoing notification, and Save writes the selected bitmaps
 * through StorageFacade. Once createIconCalled is true, later setting changes rebuild the grid
 * right away, and setButtonsState keeps the four buttons in step with each stage.
 */
package com.welleno.datestatusbar.activities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.welleno.datestatusbar.R;
import com.welleno.datestatusbar.enums.IconType;
import com.welleno.datestatusbar.enums.STATE;
import com.welleno.datestatusbar.icons.BitmapHolder;
import com.welleno.datestatusbar.icons.BitmapLoaderAsyncTask;
import com.welleno.datestatusbar.icons.BitmapLoaderTask;
import com.welleno.datestatusbar.icons.FontsManager;
import com.welleno.datestatusbar.icons.GridViewAdapter;
import com.welleno.datestatusbar.icons.ImageItem;
import com.welleno.datestatusbar.icons.SelectedFacade;
import com.welleno.datestatusbar.icons.StorageFacade;
import com.welleno.datestatusbar.utils.DateBarUtils;
import com.welleno.datestatusbar.utils.MyColorPickerDialog;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Registered as the item-selected listener for the type, language and font spinners, and tells
 * them apart by view id in onItemSelected.
 */
public class CreateIconSetActivity extends AbstractCreateIconActivity implements AdapterView.OnItemSelectedListener {

    private static final String TAG = "CreateIconSetActivity";

    /**
     * While the size bar is dragged, icons are redrawn live only if the text has at most this many
     * comma-separated values. Twelve months are redrawn as the bar moves, but thirty-one days are
     * rebuilt only on release.
     */
    public static final int MAX_VALUES_REDRAWN_LIVE = 12;

    /**
     * One notification id serves every preview, so each new preview first cancels the previous
     * one.
     */
    private static final int NOTIF_ID = 8297;

    private static final String CHANNEL_ID = "CreateIconSet";
    private static final String CHANNEL_DESC = "CreateIconSet";

    private static final String PREFS_CREATE_ICON = "PREFS_CREATE_ICON_SET";
    private static final String TEXT_COLOR_KEY = "textColorIconSet";
    private static final String BG_COLOR_KEY = "bgColorIconSet";
    private static final String SIZE_KEY = "sizeKeyIconSet";

    private static final String FONT_KEY = "fontKeyIconSet";

    private static final String SELECTED_LANG_KEY = "selectedLangKey";

    private static final int DEFAULT_COLOR = 0xff00C4FF;
    private static final int DEFAULT_BGCOLOR = 0xff040404;

    /**
     * More comma-separated values than this send a rebuild to BitmapLoaderAsyncTask instead of the
     * synchronous BitmapLoaderTask.
     */
    private static final int MAX_ITEM_IN_SYNC_TASK = 16;


    /**
     * Zero means the size is fitted to the bitmap width by determineMaxTextSize, and a positive
     * value is read as density-independent units.
     */
    private int userTextSize;

    /**
     * Color.WHITE works as a marker: a white background is never painted, and a white text color
     * opens the picker at transparent. Both values are replaced from preferences in onCreate.
     */
    private int textColor = Color.WHITE, bgColor = Color.WHITE;

    private EditText iconEditTextView;
    private SeekBar seekBar;
    private EditText seekBarSizeTV;
    private GridView gridView;

    private IconType iconType;

    /**
     * Holds the text last written by code, so the TextWatcher can tell a user edit from it.
     */
    private String editTextText;
    /**
     * Maps a display language name to a locale. Many locales share one language name, and the last
     * one met in the loop wins.
     */
    private Map<String, Locale> lang2LocaleMap;

    private String selectedLang;
    private Button createBtn, selectAllBtn, saveBtn, cancelBtn;


    private final StorageFacade storageFacade = new StorageFacade(this, false);

    /**
     * Set by setCreateIconCalled and cleared by reset. While true, font, bold, color, size and
     * spinner changes regenerate the icons at once.
     */
    private boolean createIconCalled;

    private ImageButton imageButtonTextColor;
    private ImageButton imageButtonBGColor;
    private Spinner spinnerFont;
    private boolean isBold;
    /**
     * Family name handed to Typeface.create, and also stored under FONT_KEY.
     */
    private String fontStr = "DEFAULT";

    private Typeface typeface;

    private FontsManager fontsManager = new FontsManager();

    private static final int COLOR_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_icon_set);

        stopCreateIconsNotifications();

        // default text: today's short weekday name, at most 2 letters
        String dayName = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        if (dayName.length() > 2) {
            dayName = dayName.substring(0, 2);
        }

        iconEditTextView = findViewById(R.id.icon_set_text);
        iconEditTextView.setText(dayName);
        editTextText = dayName;
        // setSelectedSetText updates editTextText only after calling setText, so a spinner-driven
        // change of text also lands here and returns the buttons to ICONS_NOT_CREATED.
        iconEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!editTextText.contentEquals(charSequence)) {
                    setButtonsState(STATE.ICONS_NOT_CREATED);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        Spinner spinner = findViewById(R.id.spinner_icon_set_type);
        spinner.setOnItemSelectedListener(this);

        // TAB_POS is accepted only in the range 0 to 2, and a missing 2-letter flag counts as
        // true.
        Bundle extras = getIntent().getExtras();
        IconType type = null;
        if (extras != null) {
            int pos = extras.getInt(DateBarUtils.TAB_POS, -1);
            boolean is2Letters = extras.getBoolean(DateBarUtils.TAB_IS_2_LETTERS, true);
            if (pos > -1 && pos < 3) {
                type = IconType.fromInt(pos, is2Letters);
            }
        }

        // Preselects the type spinner entry whose text equals the type's spinner text. If nothing
        // matches, the spinner's default entry stays.
        if (type != null) {
            final Adapter adapter = spinner.getAdapter();
            int n = adapter.getCount();
            int pos = -1;
            for (int i = 0; i < n; i++) {
                Object item = adapter.getItem(i);
                if (item.toString().equals(type.getSpinnerText())) {
                    pos = i;
                    break;
                }
            }
            if (pos != -1) {
                spinner.setSelection(pos);
            }
        }

        final Spinner spinnerLang = findViewById(R.id.spinner_selected_set_lang);
        spinnerLang.setOnItemSelectedListener(this);

        spinnerFont = findViewById(R.id.spinner_font_set);
        spinnerFont.setOnItemSelectedListener(this);

        // The font adapter must be set before initFont, which searches the spinner's items for the
        // stored font.
        ArrayAdapter<String> fontAdapters = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, fontsManager.getInstalledFonts());
        spinnerFont.setAdapter(fontAdapters);

        final CheckBox boldCheckBox = findViewById(R.id.bold_cb_set);
        // Read before initFont, so the first typeface matches the checkbox.
        isBold = boldCheckBox.isChecked();
        boldCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bold_cb_set:
                        isBold = boldCheckBox.isChecked();
                        typeface = Typeface.create(fontStr, isBold ? Typeface.BOLD : Typeface.NORMAL);
                        if (createIconCalled) {
                            createIcon();
                        }
                        break;
                }
            }
        });

        initFont();

        seekBar = findViewById(R.id.seekbar_set);
        seekBarSizeTV = findViewById(R.id.seekbar_size_value_set);

        // Runs before the bar's listener is attached, so restoring the stored size here triggers
        // no redraw.
        initSeekbarSize();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the text field and userTextSize in step with every move, including the
                // setProgress call from the field's focus listener.
                seekBarSizeTV.setText(String.valueOf(progress));
                userTextSize = progress;
                if (createIconCalled) {
                    createIfNotMoreThan();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, only a day-of-month set is rebuilt, because it is the set that
                // createIfNotMoreThan skips while the bar is dragged.
                if (createIconCalled) {
                    createIfDayOfMonth();
                }
            }
        });

        seekBarSizeTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Runs when the field loses focus, for example through dispatchTouchEvent below.
                // Unparsable text keeps the previous size, which is still pushed to the bar and
                // stored. Calling setProgress moves the bar, and its listener writes the value back
                // into this field; the bar's clamped value is what is stored. As on a release of
                // the bar, a day-of-month set is then rebuilt.
                if (!hasFocus && seekBarSizeTV.getText().length() > 0) {
                    try {
                        userTextSize = Integer.parseInt(seekBarSizeTV.getText().toString());
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to parse int input: " + seekBarSizeTV.getText(), e);
                    }
                    seekBar.setProgress(userTextSize);
                    userTextSize = seekBar.getProgress();
                    SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
                    setIntSharedPreference(prefs, SIZE_KEY, userTextSize);
                    if (createIconCalled) {
                        createIfDayOfMonth();
                    }
                }
            }
        });

        gridView = findViewById(R.id.grid_view_create_set);

        imageButtonTextColor = findViewById(R.id.image_btn_color_picker_set);
        imageButtonBGColor = findViewById(R.id.image_btn_bg_color_picker_set);

        initColorButton();
        initBGColorButton();

        // Builds a de-duplicated list of display language names from every available locale.
        Locale[] availableLocales = Locale.getAvailableLocales();
        Set<String> s = new HashSet<>();
        lang2LocaleMap = new HashMap<>();
        for (Locale l : availableLocales) {
            String lang = l.getDisplayLanguage();
            s.add(lang);
            lang2LocaleMap.put(lang, l);
        }

        // The list from Arrays.asList is backed by the array, so sorting it in place works even
        // though it cannot grow.
        List<String> languages = Arrays.asList(s.toArray(new String[0]));
        Collections.sort(languages);
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
        String savedLang = prefs.getString(SELECTED_LANG_KEY, "English");

        int index = -1;
        // No break, so the last case-insensitive match of the saved name wins. With no match, the
        // spinner stays on its first entry.
        for (int i = 0, languagesSize = languages.size(); i < languagesSize; i++) {
            String lang = languages.get(i);
            if (lang.equalsIgnoreCase(savedLang)) {
                index = i;
            }
        }

        ArrayAdapter<String> langAdapters = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, languages);
        spinnerLang.setAdapter(langAdapters);
        if (index != -1) {
            spinnerLang.setSelection(index);
        }

        // Reads the current selections directly so that iconType and selectedLang are set before
        // any selection callback arrives.
        setSelectedIconType(spinner.getSelectedItem().toString());
        selectedLang = spinnerLang.getSelectedItem().toString();

        createBtn = findViewById(R.id.bt_create_set);
        selectAllBtn = findViewById(R.id.bt_select_all_set);
        saveBtn = findViewById(R.id.bt_save_set);
        cancelBtn = findViewById(R.id.bt_cancel_set);

        setButtonsState(STATE.ICONS_NOT_CREATED);
    }

    /**
     * Enables buttons per stage. Create is on when nothing is built or after a save, Select All
     * needs a built grid, Save needs a selection, and ICONS_LOADING turns all four off.
     */
    public void setButtonsState(STATE state) {
        switch (state) {
            case ICONS_NOT_CREATED:
                createBtn.setEnabled(true);
                selectAllBtn.setEnabled(false);
                saveBtn.setEnabled(false);
                cancelBtn.setEnabled(false);
                break;
            case ICONS_CREATED:
                createBtn.setEnabled(false);
                selectAllBtn.setEnabled(true);
                saveBtn.setEnabled(false);
                cancelBtn.setEnabled(true);
                break;
            case ICONS_SELECTED:
                createBtn.setEnabled(false);
                selectAllBtn.setEnabled(true);
                saveBtn.setEnabled(true);
                cancelBtn.setEnabled(true);
                break;
            case ICONS_SAVED:
                createBtn.setEnabled(true);
                selectAllBtn.setEnabled(true);
                saveBtn.setEnabled(true);
                cancelBtn.setEnabled(true);
                break;
            case ICONS_LOADING:
                createBtn.setEnabled(false);
                selectAllBtn.setEnabled(false);
                saveBtn.setEnabled(false);
                cancelBtn.setEnabled(false);
                break;
            default:
                break;
        }
    }


    /**
     * Restores the stored font name (default "DEFAULT") and builds the typeface with the current
     * bold flag. If the name is not among the spinner's items, the spinner keeps its position,
     * while fontStr and typeface still use the stored name.
     */
    private void initFont() {
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
        fontStr = prefs.getString(FONT_KEY, "DEFAULT");
        typeface = Typeface.create(fontStr, isBold ? Typeface.BOLD : Typeface.NORMAL);

        int index = -1;

        List<String> fonts = retrieveAllItems(spinnerFont);

        for (int i = 0; i < fonts.size(); i++) {
            String font = fonts.get(i);
            if (font.equals(fontStr)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            spinnerFont.setSelection(index);
        }
    }

    /**
     * A missing preference gives 0, which selects automatic fitting in drawTextToBitmap.
     */
    private void initSeekbarSize() {
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
        int size = prefs.getInt(SIZE_KEY, 0);
        userTextSize = size;
        seekBarSizeTV.setText(String.valueOf(size));
        seekBar.setProgress(size);
    }

    @Override
    protected void onPause() {
        super.onPause();

        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
        // Saved on every pause because the bar's listener itself never writes the size to
        // preferences.
        setIntSharedPreference(prefs, SIZE_KEY, userTextSize);
    }

    private void initColorButton() {
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
        int color = prefs.getInt(TEXT_COLOR_KEY, DEFAULT_COLOR);
        setTextColor(color);
    }

    /**
     * Stores the color at once and tints the picker button with it, so the button shows the
     * current text color.
     */
    private void setTextColor(int color) {
        textColor = color;

        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
        setIntSharedPreference(prefs, TEXT_COLOR_KEY, textColor);

        imageButtonTextColor.setColorFilter(textColor);
        imageButtonTextColor.setBackgroundColor(textColor);
    }

    private void initBGColorButton() {
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
        int color = prefs.getInt(BG_COLOR_KEY, DEFAULT_BGCOLOR);
        setBGColor(color);
    }

    /**
     * Same pattern as setTextColor, for the background color and its button.
     */
    private void setBGColor(int color) {
        bgColor = color;

        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
        setIntSharedPreference(prefs, BG_COLOR_KEY, bgColor);

        imageButtonBGColor.setColorFilter(bgColor);
        imageButtonBGColor.setBackgroundColor(bgColor);
    }

    /**
     * apply writes asynchronously, so callers do not wait on disk.
     */
    private void setIntSharedPreference(SharedPreferences prefs, String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private void setStringSharedPreference(SharedPreferences prefs, String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * The type case refills the text for the new type in the current language. The language case
     * refills it for the new language. The font case rebuilds the typeface and stores the name.
     * After any case, built icons are regenerated.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        switch (parent.getId()) {
            case R.id.spinner_icon_set_type:
                setSelectedIconType(parent.getItemAtPosition(pos).toString());
                setSelectedSetText(selectedLang);
                break;
            case R.id.spinner_selected_set_lang:
                setSelectedSetText(parent.getItemAtPosition(pos).toString());
                break;
            case R.id.spinner_font_set:
                fontStr = parent.getItemAtPosition(pos).toString();
                typeface = Typeface.create(fontStr, isBold ? Typeface.BOLD : Typeface.NORMAL);
                SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
                setStringSharedPreference(prefs, FONT_KEY, fontStr);
                if (createIconCalled) {
                    createIcon();
                }
                break;
        }
        if (createIconCalled) {
            createIcon();
        }
    }

    /**
     * Joins the non-empty calendar values with ", ". DateFormatSymbols arrays carry empty slots,
     * such as the unused first weekday slot, and these are dropped. English with DAY_OF_WEEK_2
     * gives "Su, Mo, Tu, We, Th, Fr, Sa".
     */
    private void setSelectedSetText(String selectedLang) {
        this.selectedLang = selectedLang;

        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, Context.MODE_PRIVATE);
        setStringSharedPreference(prefs, SELECTED_LANG_KEY, this.selectedLang);

        Locale locale = lang2LocaleMap.get(selectedLang);
        // A name missing from the map falls back to the device locale.
        if (locale == null) {
            locale = Locale.getDefault();
        }
        boolean isHebrew = this.selectedLang.equalsIgnoreCase("Hebrew");

        String[] values = getCalendarValues(locale, iconType, isHebrew);

        StringBuilder sb = new StringBuilder();
        String delim = "";
        for (String value : values) {
            if (!value.isEmpty()) {
                sb.append(delim).append(value);
                delim = ", ";
            }
        }

        iconEditTextView.setText(sb.toString());
        editTextText = sb.toString();
    }

    /**
     * DAY_OF_WEEK_3 truncates the full weekday names, and DAY_OF_WEEK_2 truncates the short ones.
     * For DAY_OF_MONTH, the locale is not used.
     */
    private String[] getCalendarValues(Locale lang, IconType type, boolean isHebrew) {
        String[] values = null;

        DateFormatSymbols dfs = new DateFormatSymbols(lang);
        switch (type) {
            case DAY_OF_WEEK_2:
                values = dfs.getShortWeekdays();
                if (isHebrew) {
                    splitOnSpace(values);
                }
                chopTo(values, 2);
                break;
            case DAY_OF_WEEK_3:
                values = dfs.getWeekdays();
                if (isHebrew) {
                    splitOnSpace(values);
                }
                chopTo(values, 3);
                break;
            case MONTH_2:
                values = dfs.getShortMonths();
                chopTo(values, 2);
                break;
            case MONTH_3:
                values = dfs.getMonths();
                chopTo(values, 3);
                break;
            case DAY_OF_MONTH:
                values = new String[31];
                for (int i = 0; i < values.length; i++) {
                    // Pads single digits: i = 0 gives "01", and i = 9 gives "10", up to "31".
                    values[i] = (i < 9 ? "0" : "") + (i + 1);
                }
                break;
        }

        return values;
    }

    /**
     * Changes the array in place. An entry made of exactly two space-separated words is replaced
     * by its second word, so "A B" becomes "B". Entries with one word or with three or more words
     * stay as they are.
     */
    private void splitOnSpace(String[] values) {
        for (int i = 0; i < values.length; i++) {
            String s = values[i];
            if (s.contains(" ")) {
                String[] split = s.split(" ");
                if (split.length == 2) {
                    values[i] = split[1];
                }
            }
        }
    }

    /**
     * Truncates in place any entry longer than n. With n = 3, "January" becomes "Jan", and "May"
     * stays as it is.
     */
    private void chopTo(String[] values, int n) {
        for (int i = 0; i < values.length; i++) {
            String s = values[i];
            if (s.length() > n) {
                values[i] = s.substring(0, n);
            }
        }
    }

    private void setSelectedIconType(String spinnerSelectedItem) {
        iconType = IconType.fromString(spinnerSelectedItem);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Each picker stores the picked color and rebuilds built icons. A white text color opens the
     * picker at transparent, while a white background sets no last color.
     */
    public void onSetColorButtonClick(View v) {
        switch (v.getId()) {
            case R.id.image_btn_color_picker_set:
                MyColorPickerDialog colorPickerDialog = MyColorPickerDialog.createColorPickerDialog(this);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        setTextColor(color);
                        if (createIconCalled) {
                            createIcon();
                        }
                    }
                });
                if (textColor != Color.WHITE) {
                    colorPickerDialog.setLastColor(textColor);
                } else {
                    colorPickerDialog.setInitialColor(Color.TRANSPARENT);
                }
                colorPickerDialog.show();
                break;
            case R.id.image_btn_bg_color_picker_set:
                colorPickerDialog = MyColorPickerDialog.createColorPickerDialog(this);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        setBGColor(color);
                        if (createIconCalled) {
                            createIcon();
                        }
                    }
                });
                if (bgColor != Color.WHITE) {
                    colorPickerDialog.setLastColor(bgColor);
                }

                colorPickerDialog.show();
                break;
            default:
                break;
        }
    }

    public void stopNotif(int id) {
        NotificationManager nm = getNotificationManager();
        nm.cancel(id);
    }

    private void showNotification(Bitmap image) {
        Icon icon = Icon.createWithBitmap(image);
        showNotification(icon);
    }

    /**
     * The notification is ongoing and silent, and uses the rendered bitmap as its small icon, so
     * the selected icon appears in the status bar as a preview.
     */
    private void showNotification(Icon icon) {
        stopNotif(NOTIF_ID);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentIntent(getPendingIntent())
                .setContentTitle("title")
                .setContentText("content")
                .setSmallIcon(icon)
                .setSound(null)
                .setOngoing(true);
        NotificationManager nm = getNotificationManager();
        nm.notify(NOTIF_ID, builder.build());
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance together with the null sound keeps previews quiet, and
            // VISIBILITY_SECRET hides them on the lock screen.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, DateBarActivity.CHANNEL_NAME_TEST, importance);
            channel.setDescription(CHANNEL_DESC);
            channel.setSound(null, null);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private PendingIntent getPendingIntent() {
        // Tapping the preview reopens this activity. Request code 0 with FLAG_UPDATE_CURRENT makes
        // each call reuse one PendingIntent.
        return PendingIntent.getActivity(this, 0, new Intent(this, CreateIconSetActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public Bitmap createBitmapForSet(String title) {
        // The launcher resource is decoded inside drawTextToBitmap only for its bitmap config. The
        // text is drawn onto a new blank bitmap.
        return drawTextToBitmap(getBaseContext(), R.mipmap.ic_launcher, title);
    }

    private Typeface getFont() {
        return typeface;
    }

    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.bt_create_set:
                createIcon();
                break;
            case R.id.bt_save_set:
                saveSelectedBitmap();
                break;
            case R.id.bt_cancel_set:
                // Cancel removes the preview and clears the grid, the selection and
                // createIconCalled.
                stopNotif(NOTIF_ID);
                reset();
                break;
            case R.id.bt_select_all_set:
                selectAll();
                break;
        }
    }

    private void selectAll() {
        GridViewAdapter adapter = (GridViewAdapter) gridView.getAdapter();
        if (adapter == null) {
            return;
        }

        // performItemClick runs the grid's click listener, which toggles each item, so items
        // already selected are skipped. The toast reports the count after all clicks. The
        // views come from getView with no convertView, so notifyDataSetChanged is what makes the
        // visible cells rebind.
        SelectedFacade selectedFacade = SelectedFacade.getInstance();
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            // Grid items are keyed by the value in their title minus one, so a title whose value
            // is 5 uses selection index 4.
            if (selectedFacade.isSelected(iconType, DateBarUtils.getValueFromTitle(iconType, adapter.getItem(i).getTitle()) - 1)) {
                continue;
            }
            View view = adapter.getView(i, null, gridView);
            gridView.performItemClick(view, i, view.getId());
        }
        adapter.notifyDataSetChanged();

        int selected = selectedFacade.getNumSelected(iconType);
        Toast.makeText(this, selected + " Icons Selected", Toast.LENGTH_SHORT).show();
        // If the clicks left nothing selected, the buttons go back to the created-but-unselected
        // state.
        if (selected == 0) {
            updateStateNonSelected();
        }
    }

    /**
     * Clears the selection flag for positions 0 to count-1 and removes the preview, after a save.
     */
    private void unSelectAllSaved() {
        GridViewAdapter adapter = (GridViewAdapter) gridView.getAdapter();
        if (adapter == null) {
            return;
        }

        stopNotif(NOTIF_ID);

        SelectedFacade selectedFacade = SelectedFacade.getInstance();
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            View view = adapter.getView(i, null, gridView);

            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setBackgroundResource(R.drawable.gradient);

            selectedFacade.setSelected(iconType, i, false);
        }
        adapter.notifyDataSetChanged();
    }

    private void saveSelectedBitmap() {
        GridViewAdapter adapter = (GridViewAdapter) gridView.getAdapter();
        if (adapter == null) {
            return;
        }

        Set<BitmapHolder<Bitmap>> selectedBitmapsHolder = adapter.getSelectedBitmapsHolder();

        // With an empty selection, the loop below saves nothing, so no state changes beyond the
        // toast.
        if (selectedBitmapsHolder.size() == 0) {
            Toast.makeText(this, "Select icon to save", Toast.LENGTH_SHORT).show();
        }

        int saved = 0;
        // Counts only the saves that StorageFacade reports as successful.
        for (BitmapHolder<Bitmap> holder : selectedBitmapsHolder) {
            if (storageFacade.saveBitmap(holder.getBitmap(), holder.getName())) {
                saved++;
            }
        }

        // After at least one save, the caller gets RESULT_OK, and the selection is cleared so a
        // second Save does not write the same files again.
        if (saved > 0) {
            setButtonsState(STATE.ICONS_SAVED);
            setResult(Activity.RESULT_OK);
            Toast.makeText(this, saved + " Icon Saved", Toast.LENGTH_SHORT).show();
            unSelectAllSaved();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void createIconByNumValues() {
        // Values are counted by comma. Thirty-one day numbers exceed 16 and go to the async task,
        // while seven weekdays are built synchronously here. Empty text still counts as one value.
        int numValues = getText().split(",").length;
        if (numValues > MAX_ITEM_IN_SYNC_TASK) {
            BitmapLoaderAsyncTask task = new BitmapLoaderAsyncTask(this);
            task.execute();
        } else {
            BitmapLoaderTask task = new BitmapLoaderTask(this);
            ArrayList<ImageItem> createdIcons = task.createIcon();
            setBitmapFromLoader(createdIcons);
        }
    }

    /**
     * Always synchronous, whatever the number of values.
     */
    private void createIcon() {
        BitmapLoaderTask task = new BitmapLoaderTask(this);
        ArrayList<ImageItem> createdIcons = task.createIcon();
        setBitmapFromLoader(createdIcons);
    }

    private void createIfDayOfMonth() {
        // Only day-of-month sets are rebuilt here, since other sets were already redrawn live or
        // on a setting change.
        if (iconType == IconType.DAY_OF_MONTH) {
            createIconByNumValues();
        }
    }

    private void createIfNotMoreThan() {
        // Twelve values are redrawn and thirteen are not, so a 31-day set waits for the bar's
        // release.
        int numValues = getText().split(",").length;
        if (numValues <= MAX_VALUES_REDRAWN_LIVE) {
            createIcon();
        }
    }

    public void setBitmapFromLoader(final ArrayList<ImageItem> imageItems) {
        final SelectedFacade selectedFacade = SelectedFacade.getInstance();
        // Any rebuild drops all earlier selections, even when the new list is empty.
        selectedFacade.reset();
        // A null or empty result leaves the grid as it is and returns the buttons to
        // ICONS_NOT_CREATED.
        if (imageItems == null || imageItems.size() == 0) {
            setButtonsState(STATE.ICONS_NOT_CREATED);
            return;
        }

        setButtonsState(STATE.ICONS_CREATED);
        GridViewAdapter gridViewAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, imageItems, iconType);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ImageItem item = (ImageItem) parent.getItemAtPosition(position);
                int n = DateBarUtils.getValueFromTitle(iconType, item.getTitle());
                int idx = n - 1;
                Bitmap bmp = item.getImage();
                // Toggle: an unselect removes the preview and shows the first other selected icon,
                // if there is one. A select posts this bitmap as the preview.
                if (selectedFacade.isSelected(iconType, idx)) {
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    v.setBackgroundResource(R.drawable.gradient);

                    selectedFacade.setSelected(iconType, idx, false);
                    stopNotif(NOTIF_ID);
                    if (!showNotifForOtherSelected()) {
                        updateStateNonSelected();
                    }
                } else {
                    v.setScaleX(0.9f);
                    v.setScaleY(0.9f);
                    v.setBackgroundColor(Color.YELLOW);

                    selectedFacade.setSelected(iconType, idx, true);
                    showNotification(bmp);
                    updateStateSelected();
                }
                v.invalidate();
            }
        });
        // Called only after the list is known to be non-empty, which
        // setGridViewHeightBasedOnChildren needs because it measures item 0.
        setGridViewHeightBasedOnChildren(gridView, gridView.getNumColumns());
    }

    private void updateStateSelected() {
        setButtonsState(STATE.ICONS_SELECTED);
    }

    private void updateStateNonSelected() {
        setButtonsState(STATE.ICONS_CREATED);
    }

    /**
     * Returns true only when a selected index exists and the adapter has a bitmap for it, which
     * then becomes the new preview.
     */
    private boolean showNotifForOtherSelected() {
        int selected = getFirstSelected();
        if (selected == -1) {
            return false;
        }
        GridViewAdapter adapter = (GridViewAdapter) gridView.getAdapter();
        if (adapter == null) {
            return false;
        }
        Bitmap bitmap = adapter.getBitmap(selected);
        if (bitmap != null) {
            showNotification(bitmap);
            return true;
        }
        return false;
    }

    private int getFirstSelected() {
        SelectedFacade selectedFacade = SelectedFacade.getInstance();
        return selectedFacade.getFirstSelected(iconType);
    }

    /**
     * Draws gText on a 250 by 250 bitmap and leaves its background clear when bgColor is white.
     * The fitted size is used when userTextSize is 0. Otherwise the size is converted to pixels:
     * 40 at density 2.0 gives 80.5.
     */
    public Bitmap drawTextToBitmap(Context gContext, int gResId, String gText) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        int w = 250;

        // resource bitmaps are immutable,
        // so we need to convert it to mutable one
        bitmap = Bitmap.createBitmap(resources.getDisplayMetrics(), w, w, bitmapConfig);

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(textColor);

        float size = DateBarUtils.determineMaxTextSize(gText, w);
        if (userTextSize > 0) {
            size = (userTextSize * scale + 0.5f);
        }
        paint.setTextSize(size);
        // A 1-pixel white shadow offset downward sits behind the glyphs.
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        paint.setTypeface(getFont());
        // Fake bold is added on top of a bold typeface whenever the checkbox is ticked.
        paint.setFakeBoldText(isBold);

        // center the text horizontally
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // Centers by measured text width: a width of 150 gives x = 50 on the 250-pixel bitmap.
        int x = (bitmap.getWidth() - bounds.width()) / 2;

        // The fill is painted before the text so that it stays behind it.
        if (bgColor != Color.WHITE) {
            Paint mPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(bgColor);
            canvas.drawPaint(mPaint);
        }

        // The baseline is fixed at y = 200, whatever the text size.
        canvas.drawText(gText, x, 200, paint);

        return bitmap;
    }

    /**
     * Installs an empty adapter and shrinks the grid to 50 pixels, so no old icons stay visible.
     * It also clears the shared selection and turns off live regeneration.
     */
    private void reset() {
        createIconCalled = false;
        gridView.setAdapter(new GridViewAdapter(this, R.layout.grid_item_layout, new ArrayList<ImageItem>(), iconType));
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = 50;
        gridView.setLayoutParams(layoutParams);

        SelectedFacade.getInstance().reset();
        setButtonsState(STATE.ICONS_NOT_CREATED);
    }

    public String getText() {
        return iconEditTextView.getText().toString();
    }

    @Override
    protected void onDestroy() {
        stopNotif(NOTIF_ID);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        stopNotif(NOTIF_ID);
        // Leaving the screen drops the grid and selections, so the icons must be created again on
        // return.
        reset();
        super.onStop();
    }

    /**
     * Collects each adapter item's toString, in order.
     */
    private List<String> retrieveAllItems(Spinner spinner) {
        final Adapter adapter = spinner.getAdapter();
        int n = adapter.getCount();
        List<String> objects = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            Object item = adapter.getItem(i);
            objects.add(item.toString());
        }
        return objects;
    }

    public String getBitmapFileName(IconType type, int i) {
        // File names count from 1, so index 0 gives the type's prefix followed by "1".
        return type.getNamePrefix() + (i + 1);
    }

    /**
     * A touch outside the focused EditText clears its focus and hides the keyboard. This is what
     * fires the size field's focus listener. The event is still passed on normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /** Sets the grid's height so that all rows of its items fit. */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int items = listAdapter.getCount();
        int rows = 0;

        View listItem = listAdapter.getView(0, null, gridView);
        // A measure spec of 0 is UNSPECIFIED, so the item reports its natural height.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();

        if (items > columns) {
            // Rounds up to whole rows: 31 items in 4 columns give 7 full rows plus 1, so 8. With
            // items at most equal to the columns, one item's height is kept.
            rows = items % columns == 0 ? items / columns : items / columns + 1;
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    public void setCreateIconCalled() {
        // Turns on immediate regeneration for later setting changes.
        createIconCalled = true;
    }

    public IconType getIconType() {
        return iconType;
    }

    @Override
    String getTag() {
        return TAG;
    }
}
