/*
 * Lets the user render a short text, up to ten characters, into eight different bitmap styles and
 * save one of them as an icon file. onCreate restores the saved colors, font and size from a
 * private SharedPreferences file and wires the spinners, bold box, seek bar and colour buttons.
 * createIcon builds one ImageButtonBitmapHolder per preview button. Tapping a preview posts its
 * bitmap as the small icon of an ongoing notification and marks it selected, and Save passes that
 * bitmap to StorageFacade under a name built from the icon type and slot. Once createIcon has run,
 * createIconCalled makes every setting change re-render. Cancel, onStop and onDestroy clear the
 * previews and the notification, and setButtonsState keeps the three buttons in step with each
 * STATE.
 */
package com.welleno.datestatusbar.activities;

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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.welleno.datestatusbar.R;
import com.welleno.datestatusbar.enums.IconType;
import com.welleno.datestatusbar.enums.STATE;
import com.welleno.datestatusbar.icons.FontsManager;
import com.welleno.datestatusbar.icons.StorageFacade;
import com.welleno.datestatusbar.utils.DateBarUtils;
import com.welleno.datestatusbar.utils.ImageButtonBitmapHolder;
import com.welleno.datestatusbar.utils.MyColorPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the item-selected listener for all three spinners and tells them apart by view id in
 * onItemSelected.
 */
public class CreateIconActivity extends AbstractCreateIconActivity implements AdapterView.OnItemSelectedListener {

    public static final String CHANNEL_NAME = "Create Icon";
    private static final String TAG = "CreateIconActivity";
    private static final String PREFS_CREATE_ICON = "PREFS_CREATE_ICON";
    /**
     * Colors used only when no text or background color has been stored yet.
     */
    private static final int DEFAULT_COLOR = 0xff00C4FF;
    private static final int DEFAULT_BGCOLOR = 0xff040404;
    private static final String CHANNEL_ID = "CreateIcon";
    /**
     * A single notification id, so each preview tap replaces the notification posted by the
     * previous tap.
     */
    private static final int NOTIF_ID = 287;
    private static final String CHANNEL_DESC = "CreateIcon";
    private static final String TEXT_COLOR_KEY = "textColor";
    private static final String BG_COLOR_KEY = "bgColor";
    private static final String FONT_KEY = "fontKey";
    private static final String SIZE_KEY = "sizeKey";
    /**
     * Pixel floor for the text size in textAsBitmap; textAsCircleBitmap applies the same value of
     * 200 as a literal.
     */
    private static final int MIN_TEXT_SIZE = 200;
    private static final int BLACK_COLOR = Color.parseColor("#000000");
    private static final int WHITE_COLOR = Color.parseColor("#ffffffff");
    /**
     * Built once per activity instance and used only by saveSelectedBitmap.
     */
    private final StorageFacade storageFacade = new StorageFacade(this, false);
    private EditText iconEditTextView;
    private Spinner spinnerFont, spinnerSelectedIcon;
    private SeekBar seekBar;
    private ImageButton[] previewIVArr;
    private TextView seekBarSizeTV;
    private ImageButton imageButtonTextColor;
    private ImageButton imageButtonBGColor;
    /**
     * Both colors start as white but are replaced in onCreate by initColorButton and
     * initBGColorButton. White also acts as a "no fill" marker in textAsBitmap and
     * drawTextToBitmap, and it changes how the color picker opens.
     */
    private int bgColor = Color.WHITE;
    private int textColor = Color.WHITE;
    private String fontStr = "DEFAULT";
    /**
     * Set by createIcon and cleared by reset. While it is true, any change to font, bold, size,
     * type, slot or color re-renders all eight previews at once.
     */
    private boolean createIconCalled;
    /**
     * Value of the current slot in the selected-icon spinner, compared against the text field by
     * the TextWatcher.
     */
    private String selectedIconStr;
    private Typeface typeface;
    private FontsManager fontsManager = new FontsManager();
    /**
     * Seek bar value in dp-like units; 0 means each bitmap style falls back to its own default
     * size.
     */
    private int userTextSize;
    private Button createBtn, saveBtn, cancelBtn;
    private IconType iconType;
    private boolean isBold;
    /**
     * Null until createIcon runs and again after reset; index i belongs to previewIVArr[i].
     */
    private ImageButtonBitmapHolder[] imageButtonBitmapHolders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_icons);

        stopCreateIconsNotifications();

        // Default text is the locale's short weekday name cut to two characters, for example "Mon"
        // becomes "Mo".
        String defaultText = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
        if (defaultText.length() > 2)
            defaultText = defaultText.substring(0, 2);
        iconEditTextView = findViewById(R.id.icon_text);
        iconEditTextView.setText(defaultText);

        // Attached after the initial setText so that call does not reach the watcher. Any text
        // that differs from the chosen slot value drops back to ICONS_NOT_CREATED, which disables
        // Save until Create is pressed again.
        iconEditTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!selectedIconStr.contentEquals(s)) {
                    setButtonsState(STATE.ICONS_NOT_CREATED);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Spinner spinner_icon_type = findViewById(R.id.spinner_icon_type);
        spinner_icon_type.setOnItemSelectedListener(this);
        // The caller may pass a tab position from 0 to 2 and a two-letter flag that defaults to
        // true. Anything else leaves the type spinner at its layout default. The local iconType
        // shadows the field of the same name.
        Bundle extras = getIntent().getExtras();
        IconType iconType = null;
        if (extras != null) {
            int tabPos = extras.getInt(DateBarUtils.TAB_POS, -1);
            boolean is2Letters = extras.getBoolean(DateBarUtils.TAB_IS_2_LETTERS, true);
            if (tabPos > -1 && tabPos < 3)
                iconType = IconType.fromInt(tabPos, is2Letters);
        }
        if (iconType != null) {
            int index = -1;

            // Finds the spinner row whose text matches the type's spinner text; with no match the
            // selection is left unchanged.
            for (int i = 0, n = spinner_icon_type.getAdapter().getCount(); i < n; i++) {
                Object item = spinner_icon_type.getAdapter().getItem(i);
                if (item.toString().equals(iconType.getSpinnerText())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                spinner_icon_type.setSelection(index);
            }
        }

        CheckBox boldCheckBox = findViewById(R.id.bold_cb);
        isBold = boldCheckBox.isChecked();
        // Rebuilds the typeface from the current font name with the bold style and re-renders only
        // if icons already exist.
        boldCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.bold_cb) {
                    isBold = boldCheckBox.isChecked();
                    typeface = Typeface.create(fontStr, isBold ? Typeface.BOLD : Typeface.NORMAL);
                    if (createIconCalled)
                        createIcon();
                }
            }
        });

        spinnerSelectedIcon = findViewById(R.id.spinner_selected_icon);
        spinnerSelectedIcon.setOnItemSelectedListener(this);
        spinnerFont = findViewById(R.id.spinner_font);
        spinnerFont.setOnItemSelectedListener(this);
        // The adapter must be set before initFont, which searches this adapter's items for the
        // stored font name.
        spinnerFont.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_item, fontsManager.getInstalledFonts()));
        initFont();
        seekBar = findViewById(R.id.seekbar);
        seekBarSizeTV = findViewById(R.id.seekbar_size_value);
        initSeekbarSize();
        // onProgressChanged ignores fromUser, so the setProgress calls in initSeekbarSize and in
        // the focus listener also update the label and userTextSize. Before the first Create,
        // createIconCalled is false and no rendering happens.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarSizeTV.setText(String.valueOf(progress));
                userTextSize = progress;
                if (createIconCalled)
                    createIcon();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarSizeTV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, a parse failure keeps the previous size but still stores it and
                // applies it. setProgress clamps the value to the bar's range, and the clamped value
                // is read back before it is stored, also when the bar was already there.
                if (!hasFocus) {
                    if (seekBarSizeTV.getText().length() > 0) {
                        try {
                            userTextSize = Integer.parseInt(seekBarSizeTV.getText().toString());
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to parse int input: " + seekBarSizeTV.getText(), e);
                        }
                        seekBar.setProgress(userTextSize);
                        userTextSize = seekBar.getProgress();

                        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, 0);
                        setIntSharedPreference(prefs, SIZE_KEY, userTextSize);
                    }
                }
            }
        });
        imageButtonTextColor = findViewById(R.id.image_btn_color_picker);
        imageButtonBGColor = findViewById(R.id.image_btn_bg_color_picker);
        initColorButton();
        initBGColorButton();
        // Eight preview buttons; slot order matches createBitmap1 through createBitmap8 in
        // createIcon.
        previewIVArr = new ImageButton[8];
        previewIVArr[0] = findViewById(R.id.preview1);
        previewIVArr[1] = findViewById(R.id.preview2);
        previewIVArr[2] = findViewById(R.id.preview3);
        previewIVArr[3] = findViewById(R.id.preview4);
        previewIVArr[4] = findViewById(R.id.preview5);
        previewIVArr[5] = findViewById(R.id.preview6);
        previewIVArr[6] = findViewById(R.id.preview7);
        previewIVArr[7] = findViewById(R.id.preview8);

        for (int i = 0; i < previewIVArr.length; i++) {
            final int finalI = i;
            previewIVArr[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the first Create or after reset do nothing.
                    if (imageButtonBitmapHolders == null || imageButtonBitmapHolders[finalI] == null) return;
                    Bitmap finalIBitmap = imageButtonBitmapHolders[finalI].getBitmap();
                    // The notification gets the full-size bitmap, before the preview copy is
                    // scaled below.
                    showNotification(finalIBitmap);
                    final Resources res = getResources();
                    Drawable mask = res.getDrawable(R.drawable.border, null);
                    Drawable original = new BitmapDrawable(res, finalIBitmap);
                    Rect originalBounds = original.getBounds();
                    int w1 = originalBounds.width();
                    int h1 = originalBounds.height();
                    int w2 = original.getIntrinsicWidth();
                    int h2 = original.getIntrinsicHeight();
                    float ar1 = (float) w1 / h1;
                    float ar2 = (float) w2 / h2;
                    if (ar2 < ar1) {
                        int m = (int) (w2 * ((float) h1 / h2));
                        mask.setBounds(originalBounds.left - ((m - w1) / 2), originalBounds.top, originalBounds.left - ((m - w1) / 2) + m, originalBounds.bottom);
                    } else {
                        int m = (int) (h2 * ((float) w1 / w2));
                        mask.setBounds(originalBounds.left, originalBounds.top - ((m - h1) / 2), originalBounds.right, originalBounds.top - ((m - h1) / 2) + m);
                    }
                    // Only the preview copy is shrunk to 60% and given a border, for example
                    // 250x250 becomes 150x150. The holder keeps the unscaled bitmap, and that is
                    // what Save stores.
                    finalIBitmap = Bitmap.createScaledBitmap(finalIBitmap, (int) (finalIBitmap.getWidth() * 0.6), (int) (finalIBitmap.getHeight() * 0.6), true);
                    finalIBitmap = DateBarUtils.drawBorderOn(finalIBitmap);
                    previewIVArr[finalI].setImageBitmap(finalIBitmap);
                    imageButtonBitmapHolders[finalI].setSelected(true);
                    // Restores every other preview to its holder bitmap at normal scale and
                    // unselects it, so one tap leaves exactly one holder selected.
                    for (int i = 0; i < previewIVArr.length; i++) {
                        if (i != finalI) {
                            previewIVArr[i].setImageBitmap(imageButtonBitmapHolders[i].getBitmap());
                            previewIVArr[i].setScaleX(1.0f);
                            previewIVArr[i].setScaleY(1.0f);
                            imageButtonBitmapHolders[i].setSelected(false);
                        }
                    }

                    setButtonsState(STATE.ICONS_SELECTED);
                }
            });
        }
        // Fills the slot spinner and sets selectedIconStr for the initial type. The TextWatcher
        // needs selectedIconStr to be non-null before the user edits the text.
        setSelectedIconType(spinner_icon_type.getSelectedItem().toString());

        createBtn = findViewById(R.id.bt_create);
        saveBtn = findViewById(R.id.bt_save);
        cancelBtn = findViewById(R.id.bt_cancel);

        // The three buttons are looked up only just above, so setButtonsState must not be reached
        // before those assignments.
        setButtonsState(STATE.ICONS_NOT_CREATED);
    }

    /**
     * Maps each STATE to the enabled flags of Create, Save and Cancel. Save is enabled only in
     * ICONS_SELECTED and ICONS_SAVED, and Create only in ICONS_NOT_CREATED and ICONS_SAVED.
     * ICONS_LOADING disables all three.
     */
    public void setButtonsState(STATE state) {
        switch (state) {
            case ICONS_NOT_CREATED:
                createBtn.setEnabled(true);
                saveBtn.setEnabled(false);
                cancelBtn.setEnabled(false);
                break;
            case ICONS_CREATED:
                createBtn.setEnabled(false);
                saveBtn.setEnabled(false);
                cancelBtn.setEnabled(true);
                break;
            case ICONS_SELECTED:
                createBtn.setEnabled(false);
                saveBtn.setEnabled(true);
                cancelBtn.setEnabled(true);
                break;
            case ICONS_SAVED:
                createBtn.setEnabled(true);
                saveBtn.setEnabled(true);
                cancelBtn.setEnabled(true);
                break;
            case ICONS_LOADING:
                createBtn.setEnabled(false);
                saveBtn.setEnabled(false);
                cancelBtn.setEnabled(false);
                break;
        }
    }

    /**
     * Reads the stored font name, defaulting to "DEFAULT", and builds the typeface from it. isBold
     * has already been read from the checkbox at this point. Selects the matching spinner row when
     * one exists.
     */
    private void initFont() {
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, 0);
        fontStr = prefs.getString(FONT_KEY, "DEFAULT");
        typeface = Typeface.create(fontStr, isBold ? Typeface.BOLD : Typeface.NORMAL);
        int index = -1;
        List<String> allItems = retrieveAllItems(spinnerFont);
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).equals(fontStr)) {
                index = i;
                break;
            }
        }
        if (index != -1)
            spinnerFont.setSelection(index);
    }

    /**
     * A missing stored size reads as 0, the "use each style's default" value. The label is set
     * before the bar because setProgress also updates the label through the listener.
     */
    private void initSeekbarSize() {
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, 0);
        userTextSize = prefs.getInt(SIZE_KEY, 0);
        seekBarSizeTV.setText(String.valueOf(userTextSize));
        seekBar.setProgress(userTextSize);
    }

    /**
     * Persists the size on every pause, because seek bar drags update only the field and are not
     * stored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, 0);
        setIntSharedPreference(prefs, SIZE_KEY, userTextSize);
    }

    /**
     * Loads the stored text color, or DEFAULT_COLOR, and goes through setTextColor, which writes
     * the value straight back to preferences.
     */
    private void initColorButton() {
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, 0);
        int color = prefs.getInt(TEXT_COLOR_KEY, DEFAULT_COLOR);
        setTextColor(color);
    }

    /**
     * Keeps the field, the stored preference and the picker button's tint and background in step
     * for every color change.
     */
    private void setTextColor(int color) {
        textColor = color;
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, 0);
        setIntSharedPreference(prefs, TEXT_COLOR_KEY, textColor);
        imageButtonTextColor.setColorFilter(textColor);
        imageButtonTextColor.setBackgroundColor(textColor);
    }

    /**
     * Same pattern as initColorButton, for the background color with DEFAULT_BGCOLOR.
     */
    private void initBGColorButton() {
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, 0);
        int color = prefs.getInt(BG_COLOR_KEY, DEFAULT_BGCOLOR);
        setBGColor(color);
    }

    private void setBGColor(int color) {
        bgColor = color;
        SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, 0);
        setIntSharedPreference(prefs, BG_COLOR_KEY, bgColor);
        imageButtonBGColor.setColorFilter(bgColor);
        imageButtonBGColor.setBackgroundColor(bgColor);
    }

    /**
     * apply() commits to memory at once and writes to disk asynchronously.
     */
    private void setIntSharedPreference(SharedPreferences prefs, String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private void setFontSharedPreference(SharedPreferences prefs, String font) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FONT_KEY, font);
        editor.apply();
    }

    /**
     * Tapping the notification opens this activity. Request code 0 with FLAG_UPDATE_CURRENT reuses
     * a single PendingIntent across taps.
     */
    public PendingIntent getPendingIntent() {
        Intent appSettingIntent = new Intent(this, CreateIconActivity.class);

        return PendingIntent.getActivity(this,
                0, appSettingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        switch (parent.getId()) {
            case R.id.spinner_font:
                fontStr = parent.getItemAtPosition(pos).toString();
                typeface = Typeface.create(fontStr, isBold ? Typeface.BOLD : Typeface.NORMAL);
                SharedPreferences prefs = getSharedPreferences(PREFS_CREATE_ICON, 0);
                setFontSharedPreference(prefs, fontStr);
                if (createIconCalled)
                    createIcon();
                break;
            case R.id.spinner_icon_type:
                // Changing the type replaces the slot spinner's adapter, which also resets
                // selectedIconStr to the new adapter's current item.
                setSelectedIconType(parent.getItemAtPosition(pos).toString());
                if (createIconCalled)
                    createIcon();
                break;
            case R.id.spinner_selected_icon:
                // Copying the slot value into the text field leaves the state unchanged, because
                // the TextWatcher sees text equal to selectedIconStr.
                selectedIconStr = parent.getItemAtPosition(pos).toString();
                iconEditTextView.setText(selectedIconStr);
                if (createIconCalled)
                    createIcon();
                break;
        }
    }

    /**
     * IconType.fromString parses the type spinner's display text, so the spinner entries must
     * match the enum's spinner texts. The new adapter lists that type's slot values.
     */
    private void setSelectedIconType(String selectedItem) {
        iconType = IconType.fromString(selectedItem);
        List<String> values = iconType.getValues();
        spinnerSelectedIcon.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, values));
        selectedIconStr = spinnerSelectedIcon.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Both pickers re-render on pick only after the first Create. A white background opens the
     * picker at black rather than at the last color.
     */
    public void onColorButtonClick(View view) {

        switch (view.getId()) {
            case R.id.image_btn_color_picker:
                MyColorPickerDialog colorPickerDialog = MyColorPickerDialog.createColorPickerDialog(this);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        setTextColor(color);
                        if (createIconCalled)
                            createIcon();
                    }
                });
                // A white color opens the picker at its initial color instead of the last one.
                if (textColor != Color.WHITE) {
                    colorPickerDialog.setLastColor(textColor);
                } else {
                    colorPickerDialog.setInitialColor(WHITE_COLOR);
                }
                colorPickerDialog.show();
                break;
            case R.id.image_btn_bg_color_picker:
                colorPickerDialog = MyColorPickerDialog.createColorPickerDialog(this);
                colorPickerDialog.setOnColorPickedListener(new ColorPickerDialog.OnColorPickedListener() {
                    @Override
                    public void onColorPicked(int color, String hexVal) {
                        setBGColor(color);
                        if (createIconCalled)
                            createIcon();
                    }
                });
                if (bgColor != Color.WHITE) {
                    colorPickerDialog.setLastColor(bgColor);
                } else {
                    colorPickerDialog.setInitialColor(BLACK_COLOR);
                }
                colorPickerDialog.show();
                break;
        }

    }

    public void stopNotif(int id) {
        NotificationManager nm = getNotificationManager();
        nm.cancel(id);
    }

    /**
     * Style 1: a 250x250 bitmap with the bgColor fill and textColor text.
     */
    private Bitmap createBitmap1(String myText) {

        return drawTextToBitmap(getBaseContext(), myText, true);
    }

    /**
     * Style 2 swaps the colors: text in bgColor over a textColor fill, unless textColor is white.
     */
    private Bitmap createBitmap2(String myText) {

        return textAsBitmap(myText, MIN_TEXT_SIZE, bgColor, textColor);
    }

    /**
     * Style 3: text in textColor with no fill, because the fill color passed is white. The 75 is
     * raised to the 200 px floor.
     */
    private Bitmap createBitmap3(String myText) {

        return textAsBitmap(myText, 75, textColor, Color.WHITE);
    }

    /**
     * Style 4: a 250x200 RGB_565 bitmap, which has no alpha channel, so the background is opaque.
     * The default black paint fills a 200x200 square at the left.
     */
    private Bitmap createBitmap4(String myText) {

        Paint paint = new Paint();

        Bitmap.Config conf = Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(250, 200, conf); // this creates a MUTABLE bitmap
        Canvas canvas = new Canvas(bitmap);


        canvas.drawRect(0.0f,
                0.0f,
                200.0f,
                200.0f,
                paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));


        // The size is treated as dp and converted to pixels. With density 2 and no user size, 75 *
        // 2 + 0.5 = 150.5, which truncates to 150 px.
        float textSizePX = userTextSize > 0 ? userTextSize : 75;

        int textSizePixels = (int) (textSizePX * getResources().getDisplayMetrics().density + 0.5f);
        paint.setTextSize(textSizePixels);
        paint.setTextAlign(Paint.Align.LEFT);

        paint.setTypeface(getTypeface());
        paint.setFakeBoldText(isBold);
        paint.setAlpha(0);
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        Rect bounds = new Rect();
        paint.getTextBounds(myText, 0, myText.length(), bounds);
        // Offsetting by the negated bounds puts the top-left corner of the text's ink box at the
        // bitmap origin.
        canvas.drawText(myText, -bounds.left, -bounds.top, paint);


        return bitmap;
    }

    /**
     * Style 5: an oval in textColor with text in bgColor; style 6 below swaps the two.
     */
    private Bitmap createBitmap5(String myText) {
        return textAsCircleBitmap(myText, textColor, bgColor);
    }

    private Bitmap createBitmap6(String myText) {

        return textAsCircleBitmap(myText, bgColor, textColor);
    }

    /**
     * Style 7: a bgColor ring on a transparent 250x250 bitmap with the text inside it.
     */
    private Bitmap createBitmap7TransparentBackground(String myText) {

        return drawTextWithRoundBorder(getBaseContext(), R.mipmap.ic_launcher, myText);
    }

    /**
     * Style 8: the same layout as style 1 with no fill, marked as having alpha.
     */
    private Bitmap createBitmap8TransparentBackground(String myText) {

        return drawTextToBitmap(getBaseContext(), myText, false);
    }

    private void showNotification(Bitmap bmp) {
        Icon aIcon = Icon.createWithBitmap(bmp);
        showNotification(aIcon);
    }

    private Typeface getTypeface() {
        return typeface;
    }

    /**
     * Cancels any earlier notification, then posts an ongoing, silent one whose small icon is the
     * tapped bitmap. The channel is created first on Android O and later.
     */
    private void showNotification(Icon aIcon) {

        stopNotif(NOTIF_ID);
        Notification.Builder builder = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else
            builder = new Notification.Builder(this);
        builder.setContentIntent(getPendingIntent()).setContentTitle("title")
                .setContentText("content")
                .setSmallIcon(aIcon)
                .setSound(null)
                .setOngoing(true);
        getNotificationManager().notify(NOTIF_ID, builder.build());


    }

    /**
     * Low importance, no sound, no badge, and hidden on the lock screen. Creating a channel that
     * already exists with the same id does not add a second one.
     */
    private void createNotificationChannel() {
        // NotificationChannel exists only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, DateBarActivity.CHANNEL_NAME_TEST, importance);
            channel.setDescription(CHANNEL_DESC);
            channel.setSound(null, null);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The bitmap is sized from the text measured at textSizePX, which is never below 200 px. The
     * text itself is drawn at textSizePX2, which has no floor when a user size is set. With
     * density 2 and size 50, the bitmap is measured at 200 px while the text is drawn at 100.5 px.
     */
    private Bitmap textAsCircleBitmap(String text, int circleColor, int textColor) {
        // Get text dimensions
        Typeface typeface = getTypeface();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        float textSizePX = userTextSize > 0 ? (userTextSize * getResources().getDisplayMetrics().density + 0.5f) : 200;
        if (textSizePX < 200) textSizePX = 200;

        textPaint.setTextSize(textSizePX);
        textPaint.setColor(circleColor);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setFakeBoldText(isBold);
        float baseline = -textPaint.ascent(); // ascent() is negative
        int width = (int) textPaint.measureText(text);
        int height = (int) (baseline + textPaint.descent());

        // Masking a blank bitmap yields a transparent bitmap of the same size; the oval drawn next
        // fills its full width and height, so it is a circle only when they are equal.
        Bitmap circleBitmap = getCircleBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        Canvas canvas = new Canvas(circleBitmap);

        Rect dst = new Rect(0, 0, circleBitmap.getWidth(), circleBitmap.getHeight());
        canvas.drawOval(new RectF(dst), textPaint);
        Paint circleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float textSizePX2 = userTextSize > 0 ? (userTextSize * getResources().getDisplayMetrics().density + 0.5f) : textSizePX;
        circleTextPaint.setTypeface(typeface);
        circleTextPaint.setTextAlign(Paint.Align.LEFT);
        circleTextPaint.setFakeBoldText(isBold);
        circleTextPaint.setColor(textColor);
        circleTextPaint.setTextSize(textSizePX2);
        // x = 1 leaves a one-pixel left margin, and the baseline is set at the ascent so the top
        // of the text starts at y = 0.
        canvas.drawText(text,
                1,
                baseline, circleTextPaint);
        return circleBitmap;
    }


    /**
     * Paints a white oval, then SRC_IN keeps source pixels only inside it. The input bitmap is
     * recycled, so callers must pass a bitmap they no longer need.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        bitmap.recycle();

        return output;
    }

    /**
     * The textSize argument is only the fallback: a non-zero userTextSize replaces it, and any
     * result under 200 px is raised to 200. The bitmap is as wide as the measured text and as tall
     * as ascent plus descent. The fill is skipped when iconColor is white.
     */
    private Bitmap textAsBitmap(String text, float textSize, int textColor, int iconColor) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (userTextSize > 0)
            textSize = userTextSize * getResources().getDisplayMetrics().density + 0.5f;
        if (textSize < 200) textSize = 200;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textSize < MIN_TEXT_SIZE ? iconColor : textColor);
        Typeface typeface = getTypeface();
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);

        textPaint.setFakeBoldText(isBold);
        float baseline = -textPaint.ascent(); // ascent() is negative
        int width = (int) textPaint.measureText(text);
        int height = (int) (baseline + textPaint.descent());
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        if (iconColor != Color.WHITE) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(iconColor);
            canvas.drawPaint(paint);
        }
        canvas.drawText(text, 1, baseline, textPaint);
        return image;
    }


    /**
     * The launcher icon is decoded only to borrow its bitmap config; drawing happens on a fresh
     * 250x250 bitmap at the display density.
     */
    private Bitmap drawTextToBitmap(Context gContext, String gText, boolean fillBackground) {
        Resources resources = gContext.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        Bitmap mutable = Bitmap.createBitmap(resources.getDisplayMetrics(), 250, 250, bitmapConfig);
        Canvas canvas = new Canvas(mutable);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // text size in pixels
        float textSize = DateBarUtils.determineMaxTextSize(gText, 250);
        float textSizePX2 = userTextSize > 0 ? (userTextSize * getResources().getDisplayMetrics().density + 0.5f) : textSize;
        paint.setTextSize(textSizePX2);
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        paint.setTypeface(getTypeface());
        paint.setFakeBoldText(isBold);
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        // Centres horizontally from the ink bounds, for example bounds 150 wide give x = (250 -
        // 150) / 2 = 50. The baseline is fixed at y = 200.
        int x = (mutable.getWidth() - bounds.width()) / 2;

        // When fillBackground is true, the background is filled with bgColor unless bgColor is
        // white. When it is false, nothing is filled and the bitmap is marked as having alpha.
        if (fillBackground) {

            if (bgColor != Color.WHITE) {
                Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG
                        | Paint.LINEAR_TEXT_FLAG);
                paint2.setStyle(Paint.Style.FILL);
                paint2.setColor(bgColor);
                canvas.drawPaint(paint2);

            }
            canvas.drawText(gText, x, 200, paint);
        } else {


            canvas.drawText(gText, x, 200, paint);
            mutable.setHasAlpha(true);
        }

        return mutable;
    }

    /**
     * Uses the same sizing and centring as drawTextToBitmap, adds a 10-pixel bgColor stroke circle
     * of radius 125 around the centre, and marks the bitmap as having alpha.
     */
    public Bitmap drawTextWithRoundBorder(Context gContext, int drawableId, String gText) {
        Resources resources = gContext.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableId);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        Bitmap mutable = Bitmap.createBitmap(resources.getDisplayMetrics(), 250, 250, bitmapConfig);
        Canvas canvas = new Canvas(mutable);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        // text size in pixels
        float textSize = DateBarUtils.determineMaxTextSize(gText, 250);
        float textSizePX2 = userTextSize > 0 ? (userTextSize * getResources().getDisplayMetrics().density + 0.5f) : textSize;
        paint.setTextSize(textSizePX2);
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
        paint.setTypeface(getTypeface());
        paint.setFakeBoldText(isBold);

        Paint paint2 = new Paint();
        paint2.setColor(bgColor);
        paint2.setStrokeWidth(10);
        paint2.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mutable.getWidth() / 2, mutable.getHeight() / 2, mutable.getHeight() / 2, paint2);

        // draw text to the Canvas center
        Rect bounds = new Rect();
        paint.getTextBounds(gText, 0, gText.length(), bounds);
        int x = (mutable.getWidth() - bounds.width()) / 2;

        canvas.drawText(gText, x, 200, paint);

        mutable.setHasAlpha(true);


        return mutable;
    }

    /**
     * Cancel removes the notification and clears all previews. Save and Create delegate to their
     * methods.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                stopNotif(NOTIF_ID);
                reset();
                break;
            case R.id.bt_save:
                saveSelectedBitmap();
                break;
            case R.id.bt_create:
                createIcon();
                break;
        }
    }

    /**
     * When several holders are marked selected, the last one in array order wins. A failed save
     * shows no message and leaves the state unchanged.
     */
    private void saveSelectedBitmap() {
        if (imageButtonBitmapHolders == null) {
            Toast.makeText(this, "First create icon", Toast.LENGTH_SHORT).show();
            return;
        }

        ImageButtonBitmapHolder selectedHolder = null;
        for (ImageButtonBitmapHolder h : imageButtonBitmapHolders) {
            if (h.isSelected()) {
                selectedHolder = h;
            }
        }
        // RESULT_OK tells the caller that an icon file was written.
        if (selectedHolder != null) {
            boolean success = storageFacade.saveBitmap(selectedHolder.getBitmap(), selectedHolder.getFileName());
            if (success) {
                Toast.makeText(this, "Icon Saved", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                setButtonsState(STATE.ICONS_SAVED);
            }
        } else {
            Toast.makeText(this, "Select icon to save", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * createIconCalled is set before validation. Once Create has been pressed, even with rejected
     * text, later setting changes call createIcon again and repeat the toast. Text must be 1 to 10
     * characters.
     */
    private void createIcon() {
        createIconCalled = true;
        String myText = getText();
        if (myText.length() < 1) {
            Log.e(TAG, "Missing Text");
            Toast.makeText(this, "Missing Text", Toast.LENGTH_SHORT).show();
            return;
        }
        if (myText.length() > 10) {
            Log.e(TAG, "Text too long " + myText.length());
            Toast.makeText(this, "Text too long", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clears preview backgrounds and scale left over from the previous selection before the
        // new holders are built.
        for (int i = 0; i < previewIVArr.length; i++) {
            previewIVArr[i].setBackground(getResources().getDrawable(R.color.transparent, null));
            previewIVArr[i].setScaleX(1.0f);
            previewIVArr[i].setScaleY(1.0f);
        }

        int selectedItemPosition = spinnerSelectedIcon.getSelectedItemPosition();
        // All eight holders share this file name and differ only in the style number, from 1 to 8,
        // passed beside it.
        String name = getBitmapFileName(iconType, selectedItemPosition);

        imageButtonBitmapHolders = new ImageButtonBitmapHolder[8];
        imageButtonBitmapHolders[0] = new ImageButtonBitmapHolder(previewIVArr[0], createBitmap1(myText), 1, name);
        imageButtonBitmapHolders[1] = new ImageButtonBitmapHolder(previewIVArr[1], createBitmap2(myText), 2, name);
        imageButtonBitmapHolders[2] = new ImageButtonBitmapHolder(previewIVArr[2], createBitmap3(myText), 3, name);
        imageButtonBitmapHolders[3] = new ImageButtonBitmapHolder(previewIVArr[3], createBitmap4(myText), 4, name);
        imageButtonBitmapHolders[4] = new ImageButtonBitmapHolder(previewIVArr[4], createBitmap5(myText), 5, name);
        imageButtonBitmapHolders[5] = new ImageButtonBitmapHolder(previewIVArr[5], createBitmap6(myText), 6, name);
        imageButtonBitmapHolders[6] = new ImageButtonBitmapHolder(previewIVArr[6], createBitmap7TransparentBackground(myText), 7, name);
        imageButtonBitmapHolders[7] = new ImageButtonBitmapHolder(previewIVArr[7], createBitmap8TransparentBackground(myText), 8, name);

        // ICONS_CREATED keeps Save disabled until a preview is tapped.
        setButtonsState(STATE.ICONS_CREATED);
    }

    /**
     * Blanks every preview and drops the holders. Clearing createIconCalled stops settings changes
     * from re-rendering until the next Create.
     */
    private void reset() {
        for (int i = 0; i < previewIVArr.length; i++) {
            previewIVArr[i].setImageBitmap(null);
            previewIVArr[i].setBackgroundColor(0);
        }
        imageButtonBitmapHolders = null;
        createIconCalled = false;
        setButtonsState(STATE.ICONS_NOT_CREATED);
    }

    private String getText() {
        return iconEditTextView.getText().toString();
    }

    /**
     * onStop and onDestroy both reset, so returning to the activity always shows empty previews
     * and requires a new Create.
     */
    @Override
    protected void onDestroy() {
        stopNotif(NOTIF_ID);
        reset();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        stopNotif(NOTIF_ID);
        reset();
        super.onStop();
    }

    /**
     * Returns each adapter item's toString() in adapter order, for comparison with stored names.
     */
    private List<String> retrieveAllItems(Spinner spinner) {
        Adapter adapter = spinner.getAdapter();
        int n = adapter.getCount();
        List<String> spinnerArray = new ArrayList<String>(n);
        for (int i = 0; i < n; i++) {
            Object item = adapter.getItem(i);
            spinnerArray.add(item.toString());
        }
        return spinnerArray;
    }

    /**
     * The slot position is zero-based, so the first slot of a type gets its prefix followed by
     * "1".
     */
    private String getBitmapFileName(IconType iconType, int selectedItemPosition) {
        return iconType.getNamePrefix() + (selectedItemPosition + 1);
    }

    /**
     * On a touch down outside the focused EditText, clears its focus and hides the keyboard.
     * Losing focus this way is what fires the size field's focus listener when that field is an
     * EditText.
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

    /**
     * Supplies this class's log tag to the base activity.
     */
    @Override
    String getTag() {
        return TAG;
    }
}
