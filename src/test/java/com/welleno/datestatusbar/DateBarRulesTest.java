/*
 * Checks the static rules behind the date bar without opening any screen. It covers the
 * DisplayOption ids and their component parts, and the Lang values against the languages array. It
 * also covers the drawable chosen for a day, weekday or month in each colour style and language,
 * and the day and month names after initResources. Drawables are compared by resource entry name,
 * so the tests pin the naming schemes as well as the fallbacks for out-of-range inputs.
 */
package com.welleno.datestatusbar;

import static com.welleno.datestatusbar.Bar.app;
import static com.welleno.datestatusbar.utils.DateBarResourcesManager.*;
import static org.junit.Assert.*;

import android.content.res.Resources;

import com.welleno.datestatusbar.enums.DisplayOption;
import com.welleno.datestatusbar.enums.Lang;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DateBarRulesTest {

    private static String name(int id) { return app().getResources().getResourceEntryName(id); }

    @Test // every id maps back to its option, whose parts come in the order of its name; others give null
    public void displayOptionsAndLanguagesFromInt() {
        for (DisplayOption o : DisplayOption.values()) {
            assertSame(o, DisplayOption.fromInt(o.getId()));
            StringBuilder parts = new StringBuilder();
            // Joins the names of an option's parts with underscores; an option made of one part
            // yields its own name, so every name must list its parts in order.
            for (DisplayOption p : o.getNotifications()) parts.append(parts.length() > 0 ? "_" : "").append(p.name());
            assertEquals(o.name(), parts.toString());
        }
        assertEquals(15, DisplayOption.values().length);
        // fromInt must return null for 0 and for 16.
        assertNull(DisplayOption.fromInt(0));
        assertNull(DisplayOption.fromInt(16));
        String[] spinner = app().getResources().getStringArray(R.array.languages);
        // Lang.fromInt(i) must be the spinner's i-th label upper-cased in the root locale, so the
        // array and the enum stay in the same order.
        for (int i = 0; i < spinner.length; i++) assertEquals(spinner[i].toUpperCase(Locale.ROOT), Lang.fromInt(i).name());
        assertNull(Lang.fromInt(spinner.length));
        assertNull(Lang.fromInt(-1));
    }

    @Test // colour, language and letters pick distinct drawables; out-of-range style/weekday/day fall back
    public void iconLookupsAndFallbacks() {
        // Style 0 is plain, 1 blue and 2 green. Day icons use ic_dNN for style 0 and ic_NN plus
        // the suffix otherwise; for example, style 1, day 7 gives ic_07_blue.
        String[] suffix = {"", "_blue", "_green"};
        for (int s = 0; s < 3; s++) {
            for (int d = 1; d <= 31; d++) {
                assertEquals(String.format(Locale.ROOT, s == 0 ? "ic_d%02d" : "ic_%02d%s", d, suffix[s]), name(getDayIcon(s, d)));
            }
            for (Lang l : Lang.values()) {
                for (int w = 1; w <= 7; w++) {
                    // Each weekday and month needs distinct short and long drawables, both
                    // carrying the style's colour suffix.
                    checkPair(getDayOfWeekIcon(l, s, w, true), getDayOfWeekIcon(l, s, w, false), s);
                }
                for (int m = 1; m <= 12; m++) checkPair(getMonthIcon(l, s, m, true), getMonthIcon(l, s, m, false), s);
            }
        }
        List<String> sundays = new ArrayList<>(), decembers = new ArrayList<>();
        for (Lang l : Lang.values()) {
            sundays.add(name(getDayOfWeekIcon(l, 0, 1, false)));
            decembers.add(name(getMonthIcon(l, 0, 12, false)));
            // For weekdays, style 5 gives the same drawable as style 1, weekday 0 the same as 1,
            // and weekday 8 the same as 1.
            for (int w = 1; w <= 7; w++) assertEquals(getDayOfWeekIcon(l, 1, w, true), getDayOfWeekIcon(l, 5, w, true));
            assertEquals(getDayOfWeekIcon(l, 1, 1, true), getDayOfWeekIcon(l, 1, 0, true));
            assertEquals(getDayOfWeekIcon(l, 2, 1, false), getDayOfWeekIcon(l, 2, 8, false));
        }
        // The long plain drawables for Sunday and December, one per Lang in declaration order.
        assertEquals("[ic_sun, ic_dim, ic_dom, ic_sun3_ru, ic_son]", sundays.toString());
        assertEquals("[ic_dec, ic_dec_fr, ic_dic, ic_dec3_ru, ic_dec3_ge]", decembers.toString());
        // Day fallbacks: style 5 gives blue, day 0 gives blue day 1, and day 32 gives plain day 1.
        assertEquals(getDayIcon(1, 17), getDayIcon(5, 17));
        assertEquals(R.drawable.ic_01_blue, getDayIcon(1, 0));
        assertEquals(R.drawable.ic_d01, getDayIcon(0, 32));
        // For months, unlike weekdays, an out-of-range style gives the plain set.
        for (int m = 1; m <= 12; m++) assertEquals(getMonthIcon(Lang.ENGLISH, 0, m, false), getMonthIcon(Lang.ENGLISH, 5, m, false));
    }

    /**
     * Expects a style of 0, 1 or 2; style 0 requires that neither colour suffix is present.
     */
    private static void checkPair(int shortId, int longId, int style) {
        assertNotEquals(shortId, longId);
        for (int id : new int[]{shortId, longId}) {
            String n = name(id);
            assertEquals(n, style == 1, n.endsWith("_blue"));
            assertEquals(n, style == 2, n.endsWith("_green"));
        }
    }

    @Test // initResources fills the French, Spanish and Russian gaps; every name is then set
    public void nameArraysCompleteAfterInit() {
        Resources res = app().getResources();
        for (Lang l : Lang.values()) {
            // Each language's names are filled before they are read, so the empty check covers
            // every language after its own init.
            initResources(l, res);
            for (int d = 1; d <= 7; d++) assertFalse(l + " " + d, getDayString(l, d).isEmpty());
            for (int m = 1; m <= 12; m++) assertFalse(l + " " + m, getMonthString(l, m).isEmpty());
        }
        // Spot checks that the filled names keep accents and Cyrillic letters.
        assertEquals("Février Août Décembre", getMonthString(Lang.FRENCH, 2) + " " + getMonthString(Lang.FRENCH, 8)
                + " " + getMonthString(Lang.FRENCH, 12));
        assertEquals("Miércoles Sábado", getDayString(Lang.SPANISH, 4) + " " + getDayString(Lang.SPANISH, 7));
        assertEquals("Воскресенье Январь Декабрь", getDayString(Lang.RUSSIAN, 1) + " " + getMonthString(Lang.RUSSIAN, 1)
                + " " + getMonthString(Lang.RUSSIAN, 12));
        assertEquals("Thursday December", getDayString(Lang.ENGLISH, 5) + " " + getMonthString(Lang.ENGLISH, 12));
    }

    @Test // mended slip: German month names
    public void germanMonthNames() {
        // Pins the first three German months, including the umlaut in März.
        initResources(Lang.GERMAN, app().getResources());
        assertEquals("Januar", getMonthString(Lang.GERMAN, 1));
        assertEquals("Februar", getMonthString(Lang.GERMAN, 2));
        assertEquals("März", getMonthString(Lang.GERMAN, 3));
    }
}
