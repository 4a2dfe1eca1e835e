/*
 * Maps a language, a colour style and a calendar number to an Android drawable resource id for the
 * status-bar date icons, and also returns the plain-text day and month names. The three public
 * icon lookups work in two steps. They first dispatch on language, then on style, then pick a case
 * from a per-language, per-style switch, so each icon answer is a pure function of its arguments.
 * The text lookups read static name arrays that are shared for the whole process. Some slots in
 * those arrays are blank or empty until initResources fills them from string resources, so
 * initResources for a language must run before getDayString or getMonthString is used with it.
 */
package com.welleno.datestatusbar.utils;

import android.content.res.Resources;

import com.welleno.datestatusbar.R;
import com.welleno.datestatusbar.enums.Lang;

/**
 * Static-only holder: every member is static and no instance state exists, so callers use the
 * class name directly and all callers share the mutable name arrays below.
 */
public class DateBarResourcesManager {

    /**
     * Weekday names in Sunday-first order; getDayString reads index day - 1, so day 1 gives
     * "Sunday" and day 7 gives "Saturday". Every day table here has seven slots in the same order.
     */
    private static String[] DAYS_EN = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private static String[] DAYS_FR = {"Dimanche", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi"};
    /**
     * Slots 3 and 6 hold empty strings as declared. initResources(SPANISH) overwrites exactly
     * those two slots, so getDayString(SPANISH, 4) or (SPANISH, 7) returns "" until it has run.
     */
    private static String[] DAYS_SP = {"Domingo", "Lunes", "Martes", "", "Jueves", "Viernes", ""};
    /**
     * Declared with length zero, so any getDayString(RUSSIAN, n) throws
     * ArrayIndexOutOfBoundsException until initResources(RUSSIAN) assigns a fresh seven-element
     * array to this field.
     */
    private static String[] DAYS_RU = {};
    private static String[] DAYS_GE = {"Sonntag", "Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag"};

    /**
     * Month names with January at index 0; getMonthString reads index month - 1, so month 12
     * returns "December".
     */
    private static String[] MONTHS_EN = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Indexes 1, 7 and 11 (months 2, 8 and 12) start as empty strings. Only initResources(FRENCH)
     * writes them, so French month text for those three months is "" until then.
     */
    private static String[] MONTHS_FR = {"Janvier", "", "Mars", "Avril", "Mai", "Juin", "Juillet", "", "Septembre", "Octobre", "Novembre", ""};
    private static String[] MONTHS_SP = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};
    /**
     * Empty until initResources(RUSSIAN) swaps in a twelve-element array; before that,
     * getMonthString(RUSSIAN, m) throws for every m.
     */
    private static String[] MONTHS_RU = {};
    /**
     * Index 2 (month 3) is overwritten by initResources(GERMAN); the value written here is only
     * what callers see if that call never happens.
     */
    private static String[] MONTHS_GE = {"Januar", "Februar", "March", "April", "Mai", "Juni", "Juli", "August", "September", "Oktober", "November", "Dezember"};

    // Style index: 0 = white, 1 = blue, 2 = green icons
    public static int getDayIcon(int dateNumberStyle, int dayint) {
        // The case labels must be compile-time int constants from DateBarUtils for this switch to
        // compile. A style that matches none of the three labels falls to the blue day-number set,
        // the same fallback the weekday dispatchers use. Example: style WHITE_COLOR with dayint 5
        // goes to handleDayWhite and returns R.drawable.ic_d05.
        switch (dateNumberStyle) {
            case DateBarUtils.WHITE_COLOR:
                return handleDayWhite(dayint);
            case DateBarUtils.BLUE_COLOR:
                return handleDayBlue(dayint);
            case DateBarUtils.GREEN_COLOR:
                return handleDayGreen(dayint);
            default:
                return handleDayBlue(dayint);
        }
    }

    /**
     * Resolves a month icon in two stages: this switch picks the language helper, which then
     * switches on dateTextStyle and calls a leaf method that switches on monthInt and isShort.
     * Example: (SPANISH, BLUE_COLOR, 8, true) goes through getMonthSP, then getMonthSPBlue, and
     * returns R.drawable.ic_ag_blue. Passing false instead gives R.drawable.ic_ago_blue.
     */
    public static int getMonthIcon(Lang language, int dateTextStyle, int monthInt, boolean isShort) {
        // Switching on an enum reference throws NullPointerException when language is null, so
        // callers must pass a non-null Lang. Any enum value without its own case uses the English
        // set.
        switch (language) {
            case ENGLISH:
                return getMonthEN(dateTextStyle, monthInt, isShort);
            case FRENCH:
                return getMonthFR(dateTextStyle, monthInt, isShort);
            case SPANISH:
                return getMonthSP(dateTextStyle, monthInt, isShort);
            case RUSSIAN:
                return getMonthRU(dateTextStyle, monthInt, isShort);
            case GERMAN:
                return getMonthGE(dateTextStyle, monthInt, isShort);
            default:
                return getMonthEN(dateTextStyle, monthInt, isShort);


        }

    }

    /**
     * Same two-stage dispatch as getMonthIcon, but for weekday icons: language, then style, then a
     * leaf switch on weekdayInt (1 = Sunday through 7 = Saturday). Example: (FRENCH, GREEN_COLOR,
     * 2, false) returns R.drawable.ic_lun_green via getDayOfWeekFR and getDayOfWeekFRGreen. A null
     * language throws NullPointerException at the enum switch.
     */
    public static int getDayOfWeekIcon(Lang language, int dateTextStyle, int weekdayInt, boolean isShort) {
        switch (language) {
            case ENGLISH:
                return getDayOfWeekEN(dateTextStyle, weekdayInt, isShort);
            case FRENCH:
                return getDayOfWeekFR(dateTextStyle, weekdayInt, isShort);
            case SPANISH:
                return getDayOfWeekSP(dateTextStyle, weekdayInt, isShort);
            case RUSSIAN:
                return getDayOfWeekRU(dateTextStyle, weekdayInt, isShort);
            case GERMAN:
                return getDayOfWeekGE(dateTextStyle, weekdayInt, isShort);
            default:
                return getDayOfWeekEN(dateTextStyle, weekdayInt, isShort);
        }
    }

    /**
     * Chooses the German weekday leaf by style; white, blue and green each have their own method,
     * and any other style value falls back to blue.
     */
    private static int getDayOfWeekGE(int dateTextStyle, int weekdayInt, boolean isShort) {
        switch (dateTextStyle) {
            case DateBarUtils.WHITE_COLOR:
                return getDayOfWeekGEWhite(weekdayInt, isShort);
            case DateBarUtils.BLUE_COLOR:
                return getDayOfWeekGEBlue(weekdayInt, isShort);
            case DateBarUtils.GREEN_COLOR:
                return getDayOfWeekGEGreen(weekdayInt, isShort);
            default:
                return getDayOfWeekGEBlue(weekdayInt, isShort);
        }
    }

    /**
     * Chooses the Russian weekday leaf by style. An unmatched style uses the blue set, so the
     * result is still a Russian icon, only in the default colour.
     */
    private static int getDayOfWeekRU(int dateTextStyle, int weekdayInt, boolean isShort) {
        switch (dateTextStyle) {
            case DateBarUtils.WHITE_COLOR:
                return getDayOfWeekRUWhite(weekdayInt, isShort);
            case DateBarUtils.BLUE_COLOR:
                return getDayOfWeekRUBlue(weekdayInt, isShort);
            case DateBarUtils.GREEN_COLOR:
                return getDayOfWeekRUGreen(weekdayInt, isShort);
            default:
                return getDayOfWeekRUBlue(weekdayInt, isShort);
        }
    }

    /**
     * Chooses the Spanish weekday leaf by style, with blue as the fallback for an unmatched style
     * value.
     */
    private static int getDayOfWeekSP(int dateTextStyle, int weekdayInt, boolean isShort) {
        switch (dateTextStyle) {
            case DateBarUtils.WHITE_COLOR:
                return getDayOfWeekSPWhite(weekdayInt, isShort);
            case DateBarUtils.BLUE_COLOR:
                return getDayOfWeekSPBlue(weekdayInt, isShort);
            case DateBarUtils.GREEN_COLOR:
                return getDayOfWeekSPGreen(weekdayInt, isShort);
            default:
                return getDayOfWeekSPBlue(weekdayInt, isShort);
        }
    }

    /**
     * Chooses the French weekday leaf by style; an unmatched style falls back to the blue set,
     * like the other weekday dispatchers.
     */
    private static int getDayOfWeekFR(int dateTextStyle, int weekdayInt, boolean isShort) {
        switch (dateTextStyle) {
            case DateBarUtils.WHITE_COLOR:
                return getDayOfWeekFRWhite(weekdayInt, isShort);
            case DateBarUtils.BLUE_COLOR:
                return getDayOfWeekFRBlue(weekdayInt, isShort);
            case DateBarUtils.GREEN_COLOR:
                return getDayOfWeekFRGreen(weekdayInt, isShort);
            default:
                return getDayOfWeekFRBlue(weekdayInt, isShort);
        }
    }

    /**
     * Chooses the English weekday leaf by style, with blue as the fallback. getDayOfWeekIcon also
     * routes unlisted languages here.
     */
    private static int getDayOfWeekEN(int dateTextStyle, int weekdayInt, boolean isShort) {
        switch (dateTextStyle) {
            case DateBarUtils.WHITE_COLOR:
                return getDayOfWeekENWhite(weekdayInt, isShort);
            case DateBarUtils.BLUE_COLOR:
                return getDayOfWeekENBlue(weekdayInt, isShort);
            case DateBarUtils.GREEN_COLOR:
                return getDayOfWeekENGreen(weekdayInt, isShort);
            default:
                return getDayOfWeekENBlue(weekdayInt, isShort);
        }
    }

    /**
     * Fills the blank or empty name slots for one language by reading Android string resources; it
     * mutates the shared static arrays in place. Effects persist across later calls and across
     * languages, because nothing is reset when a different language is initialised next. Repeating
     * a call for the same language rewrites the same slots with the same resource values. English
     * needs no resource strings, and a language with no case leaves every array unchanged. The
     * resources argument is dereferenced only for French, Spanish, Russian and German.
     */
    public static void initResources(Lang language, Resources resources) {
        switch (language) {
            case ENGLISH:
                break;
            case FRENCH:
                // Writes indexes 1, 7 and 11, the three French months declared blank, so
                // getMonthString(FRENCH, 2), (FRENCH, 8) and (FRENCH, 12) return these resource
                // strings afterwards.
                MONTHS_FR[1] = resources.getString(R.string.fevrier);
                MONTHS_FR[7] = resources.getString(R.string.aout);
                MONTHS_FR[11] = resources.getString(R.string.decembre);
                break;
            case SPANISH:
                // Writes indexes 3 and 6, the two Spanish weekdays declared blank, matching
                // weekday numbers 4 and 7 in getDayString.
                DAYS_SP[3] = resources.getString(R.string.miercoles);
                DAYS_SP[6] = resources.getString(R.string.sabado);
                break;
            case RUSSIAN:
                // All nineteen Russian strings are read into locals first and the arrays are
                // assigned only afterwards. If any getString call throws, DAYS_RU and MONTHS_RU
                // keep their previous contents instead of being left half filled.
                String sun_ru = resources.getString(R.string.sun_ru);
                String mon_ru = resources.getString(R.string.mon_ru);
                String tue_ru = resources.getString(R.string.tue_ru);
                String wed_ru = resources.getString(R.string.wed_ru);
                String thu_ru = resources.getString(R.string.thu_ru);
                String fri_ru = resources.getString(R.string.fri_ru);
                String sat_ru = resources.getString(R.string.sat_ru);
                String january_ru = resources.getString(R.string.jan_ru);
                String february_ru = resources.getString(R.string.feb_ru);
                String march_ru = resources.getString(R.string.mar_ru);
                String april_ru = resources.getString(R.string.apr_ru);
                String may_ru = resources.getString(R.string.may_ru);
                String june_ru = resources.getString(R.string.jun_ru);
                String july_ru = resources.getString(R.string.jul_ru);
                String august_ru = resources.getString(R.string.aug_ru);
                String september_ru = resources.getString(R.string.sep_ru);
                String october_ru = resources.getString(R.string.oct_ru);
                String november_ru = resources.getString(R.string.nov_ru);
                String december_ru = resources.getString(R.string.dec_ru);

                // The order must stay Sunday first to match DAYS_EN and the day - 1 indexing in
                // getDayString. A new array replaces the empty one, so the field reference
                // changes, not the old array's contents.
                DAYS_RU = new String[]{sun_ru, mon_ru, tue_ru, wed_ru, thu_ru, fri_ru, sat_ru};
                // January through December, so month m is read at index m - 1 exactly as in the
                // other month tables.
                MONTHS_RU = new String[]{january_ru, february_ru, march_ru, april_ru, may_ru, june_ru, july_ru, august_ru, september_ru, october_ru, november_ru, december_ru};
                break;
            case GERMAN:
                // Only index 2 (month 3) is replaced for German; the other eleven German month
                // names come from the static initialiser.
                MONTHS_GE[2] = resources.getString(R.string.mar_ge);
                break;
        }

    }

    /**
     * Returns the text name for a weekday numbered 1 to 7 with 1 = Sunday. Example: (FRENCH, 2)
     * reads DAYS_FR[1] and returns "Lundi". A day of 0 or 8 throws ArrayIndexOutOfBoundsException
     * because nothing clamps the index, unlike the icon methods, which fall back to a default
     * case. A null language throws NullPointerException at the enum switch.
     */
    public static String getDayString(Lang language, int day) {
        switch (language) {
            case ENGLISH:
                // The minus one converts the 1-based weekday to the 0-based array index; the same
                // offset appears in every case.
                return DAYS_EN[day - 1];
            case FRENCH:
                return DAYS_FR[day - 1];
            case SPANISH:
                // Slots 3 and 6 of this array are empty strings until initResources(SPANISH) has
                // run.
                return DAYS_SP[day - 1];
            case RUSSIAN:
                // Throws for every input until initResources(RUSSIAN) has replaced the zero-length
                // array.
                return DAYS_RU[day - 1];
            case GERMAN:
                return DAYS_GE[day - 1];
            default:
                return DAYS_EN[day - 1];
        }
    }

    /**
     * Returns the text name for a month numbered 1 to 12. Example: (ENGLISH, 12) reads
     * MONTHS_EN[11], "December". Month 0 or 13 throws ArrayIndexOutOfBoundsException, since no
     * range check or default is applied. French months 2, 8 and 12 and German month 3 reflect
     * initResources only if it has run for that language.
     */
    public static String getMonthString(Lang language, int month) {
        switch (language) {
            case ENGLISH:
                return MONTHS_EN[month - 1];
            case FRENCH:
                return MONTHS_FR[month - 1];
            case SPANISH:
                return MONTHS_SP[month - 1];
            case RUSSIAN:
                // Like the Russian day lookup, this case throws until initResources(RUSSIAN) has
                // filled MONTHS_RU.
                return MONTHS_RU[month - 1];
            case GERMAN:
                return MONTHS_GE[month - 1];
            default:
                return MONTHS_EN[month - 1];

        }

    }

    /**
     * Chooses the German month leaf by style. Unlike the weekday dispatchers, an unmatched style
     * here falls back to the white set.
     */
    private static int getMonthGE(int dateTextStyle, int monthInt, boolean isShort) {
        switch (dateTextStyle) {
            case DateBarUtils.WHITE_COLOR:
                return getMonthGEWhite(monthInt, isShort);
            case DateBarUtils.BLUE_COLOR:
                return getMonthGEBlue(monthInt, isShort);
            case DateBarUtils.GREEN_COLOR:
                return getMonthGEGreen(monthInt, isShort);
            default:
                return getMonthGEWhite(monthInt, isShort);
        }
    }

    /**
     * Chooses the Russian month leaf by style, falling back to the white Russian leaf for any
     * other style value.
     */
    private static int getMonthRU(int dateTextStyle, int monthInt, boolean isShort) {
        switch (dateTextStyle) {
            case DateBarUtils.WHITE_COLOR:
                return getMonthRUWhite(monthInt, isShort);
            case DateBarUtils.BLUE_COLOR:
                return getMonthRUBlue(monthInt, isShort);
            case DateBarUtils.GREEN_COLOR:
                return getMonthRUGreen(monthInt, isShort);
            default:
                return getMonthRUWhite(monthInt, isShort);
        }
    }

    /**
     * Chooses the Spanish month leaf by style; the default is the white Spanish set.
     */
    private static int getMonthSP(int dateTextStyle, int monthInt, boolean isShort) {
        switch (dateTextStyle) {
            case DateBarUtils.WHITE_COLOR:
                return getMonthSPWhite(monthInt, isShort);
            case DateBarUtils.BLUE_COLOR:
                return getMonthSPBlue(monthInt, isShort);
            case DateBarUtils.GREEN_COLOR:
                return getMonthSPGreen(monthInt, isShort);
            default:
                return getMonthSPWhite(monthInt, isShort);
        }

    }

    /**
     * Chooses the French month leaf for white, blue and green style values.
     */
    private static int getMonthFR(int dateTextStyle, int monthInt, boolean isShort) {
        switch (dateTextStyle) {
            case DateBarUtils.WHITE_COLOR:
                return getMonthFRWhite(monthInt, isShort);
            case DateBarUtils.BLUE_COLOR:
                return getMonthFRBlue(monthInt, isShort);
            case DateBarUtils.GREEN_COLOR:
                return getMonthFRGreen(monthInt, isShort);
            default:
                return getMonthENWhite(monthInt, isShort);
        }
    }

    /**
     * Chooses the English month leaf by style with white as the fallback; getMonthIcon also routes
     * unlisted languages here.
     */
    private static int getMonthEN(int dateTextStyle, int monthInt, boolean isShort) {
        switch (dateTextStyle) {
            case DateBarUtils.WHITE_COLOR:
                return getMonthENWhite(monthInt, isShort);
            case DateBarUtils.BLUE_COLOR:
                return getMonthENBlue(monthInt, isShort);
            case DateBarUtils.GREEN_COLOR:
                return getMonthENGreen(monthInt, isShort);
            default:
                return getMonthENWhite(monthInt, isShort);
        }
    }

    /**
     * Leaf lookup: weekdayInt selects the day and isShort picks the two-letter short icon over the
     * three-letter full one. Any value outside 1 to 7 returns the Sunday pair from the default
     * branch, so out-of-range input never throws. Several of these blue short icons, such as
     * ic_mo_blue and ic_fr_blue, are also returned by the German blue leaf. Editing those
     * drawables changes both languages.
     */
    private static int getDayOfWeekENBlue(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_su_blue : R.drawable.ic_sun_blue;
            case 2:
                return isShort ? R.drawable.ic_mo_blue : R.drawable.ic_mon_blue;
            case 3:
                return isShort ? R.drawable.ic_tu_blue : R.drawable.ic_tue_blue;
            case 4:
                return isShort ? R.drawable.ic_we_blue : R.drawable.ic_wed_blue;
            case 5:
                return isShort ? R.drawable.ic_th_blue : R.drawable.ic_thu_blue;
            case 6:
                return isShort ? R.drawable.ic_fr_blue : R.drawable.ic_fri_blue;
            case 7:
                return isShort ? R.drawable.ic_sa_blue : R.drawable.ic_sat_blue;
            default:
                return isShort ? R.drawable.ic_su_blue : R.drawable.ic_sun_blue;

        }
    }

    /**
     * Green English weekday icons, following the same case layout and Sunday fallback as the blue
     * leaf. Short green icons such as ic_mo_green are shared with the German green set.
     */
    private static int getDayOfWeekENGreen(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_su_green : R.drawable.ic_sun_green;
            case 2:
                return isShort ? R.drawable.ic_mo_green : R.drawable.ic_mon_green;
            case 3:
                return isShort ? R.drawable.ic_tu_green : R.drawable.ic_tue_green;
            case 4:
                return isShort ? R.drawable.ic_we_green : R.drawable.ic_wed_green;
            case 5:
                return isShort ? R.drawable.ic_th_green : R.drawable.ic_thu_green;
            case 6:
                return isShort ? R.drawable.ic_fr_green : R.drawable.ic_fri_green;
            case 7:
                return isShort ? R.drawable.ic_sa_green : R.drawable.ic_sat_green;
            default:
                return isShort ? R.drawable.ic_su_green : R.drawable.ic_sun_green;
        }
    }

    /**
     * White English weekday icons use unsuffixed drawable names, such as ic_sun and ic_su. Values
     * outside 1 to 7 return the Sunday icon.
     */
    private static int getDayOfWeekENWhite(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_su : R.drawable.ic_sun;
            case 2:
                return isShort ? R.drawable.ic_mo : R.drawable.ic_mon;
            case 3:
                return isShort ? R.drawable.ic_tu : R.drawable.ic_tue;
            case 4:
                return isShort ? R.drawable.ic_we : R.drawable.ic_wed;
            case 5:
                return isShort ? R.drawable.ic_th : R.drawable.ic_thu;
            case 6:
                return isShort ? R.drawable.ic_fr : R.drawable.ic_fri;
            case 7:
                return isShort ? R.drawable.ic_sa : R.drawable.ic_sat;
            default:
                return isShort ? R.drawable.ic_su : R.drawable.ic_sun;
        }
    }

    /**
     * Blue French weekday icons. The Saturday short form ic_sa_blue is the same drawable the
     * English and German blue sets use, while the full form ic_sam_blue is also used by German.
     * Out-of-range weekdays give the Sunday pair.
     */
    private static int getDayOfWeekFRBlue(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_di_blue : R.drawable.ic_dim_blue;
            case 2:
                return isShort ? R.drawable.ic_lu_blue : R.drawable.ic_lun_blue;
            case 3:
                return isShort ? R.drawable.ic_ma_blue : R.drawable.ic_mar_blue;
            case 4:
                return isShort ? R.drawable.ic_me_blue : R.drawable.ic_mer_blue;
            case 5:
                return isShort ? R.drawable.ic_je_blue : R.drawable.ic_jeu_blue;
            case 6:
                return isShort ? R.drawable.ic_ve_blue : R.drawable.ic_ven_blue;
            case 7:
                return isShort ? R.drawable.ic_sa_blue : R.drawable.ic_sam_blue;
            default:
                return isShort ? R.drawable.ic_di_blue : R.drawable.ic_dim_blue;
        }
    }

    /**
     * Green French weekday icons with the same structure as the blue French leaf; weekdays outside
     * 1 to 7 resolve to the case 1 pair through the default branch.
     */
    private static int getDayOfWeekFRGreen(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_di_green : R.drawable.ic_dim_green;
            case 2:
                return isShort ? R.drawable.ic_lu_green : R.drawable.ic_lun_green;
            case 3:
                return isShort ? R.drawable.ic_ma_green : R.drawable.ic_mar_green;
            case 4:
                return isShort ? R.drawable.ic_me_green : R.drawable.ic_mer_green;
            case 5:
                return isShort ? R.drawable.ic_je_green : R.drawable.ic_jeu_green;
            case 6:
                return isShort ? R.drawable.ic_ve_green : R.drawable.ic_ven_green;
            case 7:
                return isShort ? R.drawable.ic_sa_green : R.drawable.ic_sam_green;

            default:
                return isShort ? R.drawable.ic_di_green : R.drawable.ic_dim_green;

        }
    }

    /**
     * White French weekday icons. The Sunday short icon ic_di is also the Tuesday short icon in
     * the German white set, so both languages render the same drawable.
     */
    private static int getDayOfWeekFRWhite(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_di : R.drawable.ic_dim;
            case 2:
                return isShort ? R.drawable.ic_lu : R.drawable.ic_lun;
            case 3:
                return isShort ? R.drawable.ic_ma : R.drawable.ic_mar;
            case 4:
                return isShort ? R.drawable.ic_me : R.drawable.ic_mer;
            case 5:
                return isShort ? R.drawable.ic_je : R.drawable.ic_jeu;
            case 6:
                return isShort ? R.drawable.ic_ve : R.drawable.ic_ven;
            case 7:
                return isShort ? R.drawable.ic_sa : R.drawable.ic_sam;

            default:
                return isShort ? R.drawable.ic_di : R.drawable.ic_dim;

        }
    }

    /**
     * Blue German weekday icons. Monday reuses the English ic_mo_blue and ic_mon_blue drawables,
     * and Tuesday reuses ic_di_blue from the French Sunday short form. A change to any shared
     * drawable shows up in each language that references it.
     */
    private static int getDayOfWeekGEBlue(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_so_blue : R.drawable.ic_son_blue;
            case 2:
                return isShort ? R.drawable.ic_mo_blue : R.drawable.ic_mon_blue;
            case 3:
                return isShort ? R.drawable.ic_di_blue : R.drawable.ic_die_blue;
            case 4:
                return isShort ? R.drawable.ic_mi_blue : R.drawable.ic_mit_blue;
            case 5:
                return isShort ? R.drawable.ic_do_blue : R.drawable.ic_don_blue;
            case 6:
                return isShort ? R.drawable.ic_fr_blue : R.drawable.ic_fre_blue;
            case 7:
                return isShort ? R.drawable.ic_sa_blue : R.drawable.ic_sam_blue;
            default:
                return isShort ? R.drawable.ic_so_blue : R.drawable.ic_son_blue;

        }
    }

    /**
     * Green German weekday icons, mirroring the blue German layout; an unknown weekday returns the
     * Sunday pair, ic_so_green or ic_son_green.
     */
    private static int getDayOfWeekGEGreen(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_so_green : R.drawable.ic_son_green;
            case 2:
                return isShort ? R.drawable.ic_mo_green : R.drawable.ic_mon_green;
            case 3:
                return isShort ? R.drawable.ic_di_green : R.drawable.ic_die_green;
            case 4:
                return isShort ? R.drawable.ic_mi_green : R.drawable.ic_mit_green;
            case 5:
                return isShort ? R.drawable.ic_do_green : R.drawable.ic_don_green;
            case 6:
                return isShort ? R.drawable.ic_fr_green : R.drawable.ic_fre_green;
            case 7:
                return isShort ? R.drawable.ic_sa_green : R.drawable.ic_sam_green;

            default:
                return isShort ? R.drawable.ic_so_green : R.drawable.ic_son_green;

        }
    }

    /**
     * White German weekday icons using unsuffixed names. The Thursday short icon ic_do is the same
     * drawable the Spanish white set returns for Sunday.
     */
    private static int getDayOfWeekGEWhite(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_so : R.drawable.ic_son;
            case 2:
                return isShort ? R.drawable.ic_mo : R.drawable.ic_mon;
            case 3:
                return isShort ? R.drawable.ic_di : R.drawable.ic_die;
            case 4:
                return isShort ? R.drawable.ic_mi : R.drawable.ic_mit;
            case 5:
                return isShort ? R.drawable.ic_do : R.drawable.ic_don;
            case 6:
                return isShort ? R.drawable.ic_fr : R.drawable.ic_fre;
            case 7:
                return isShort ? R.drawable.ic_sa : R.drawable.ic_sam;

            default:
                return isShort ? R.drawable.ic_so : R.drawable.ic_son;

        }
    }

    /**
     * Blue Russian weekday icons come from a dedicated family: names ending 2_ru_blue are returned
     * when isShort is true and 3_ru_blue otherwise, so no other language's leaf uses them.
     * Out-of-range weekdays return the Sunday pair.
     */
    private static int getDayOfWeekRUBlue(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_sun2_ru_blue : R.drawable.ic_sun3_ru_blue;
            case 2:
                return isShort ? R.drawable.ic_mon2_ru_blue : R.drawable.ic_mon3_ru_blue;
            case 3:
                return isShort ? R.drawable.ic_tue2_ru_blue : R.drawable.ic_tue3_ru_blue;
            case 4:
                return isShort ? R.drawable.ic_wed2_ru_blue : R.drawable.ic_wed3_ru_blue;
            case 5:
                return isShort ? R.drawable.ic_thu2_ru_blue : R.drawable.ic_thu3_ru_blue;
            case 6:
                return isShort ? R.drawable.ic_fri2_ru_blue : R.drawable.ic_fri3_ru_blue;
            case 7:
                return isShort ? R.drawable.ic_sat2_ru_blue : R.drawable.ic_sat3_ru_blue;
            default:
                return isShort ? R.drawable.ic_sun2_ru_blue : R.drawable.ic_sun3_ru_blue;

        }
    }

    /**
     * Green Russian weekday icons with the same 2/3 short-long naming and Sunday fallback as the
     * blue Russian leaf.
     */
    private static int getDayOfWeekRUGreen(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_sun2_ru_green : R.drawable.ic_sun3_ru_green;
            case 2:
                return isShort ? R.drawable.ic_mon2_ru_green : R.drawable.ic_mon3_ru_green;
            case 3:
                return isShort ? R.drawable.ic_tue2_ru_green : R.drawable.ic_tue3_ru_green;
            case 4:
                return isShort ? R.drawable.ic_wed2_ru_green : R.drawable.ic_wed3_ru_green;
            case 5:
                return isShort ? R.drawable.ic_thu2_ru_green : R.drawable.ic_thu3_ru_green;
            case 6:
                return isShort ? R.drawable.ic_fri2_ru_green : R.drawable.ic_fri3_ru_green;
            case 7:
                return isShort ? R.drawable.ic_sat2_ru_green : R.drawable.ic_sat3_ru_green;
            default:
                return isShort ? R.drawable.ic_sun2_ru_green : R.drawable.ic_sun3_ru_green;

        }
    }

    /**
     * White Russian weekday icons without a colour suffix. Every case, including the default,
     * stays within the _ru drawable family.
     */
    private static int getDayOfWeekRUWhite(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_sun2_ru : R.drawable.ic_sun3_ru;
            case 2:
                return isShort ? R.drawable.ic_mon2_ru : R.drawable.ic_mon3_ru;
            case 3:
                return isShort ? R.drawable.ic_tue2_ru : R.drawable.ic_tue3_ru;
            case 4:
                return isShort ? R.drawable.ic_wed2_ru : R.drawable.ic_wed3_ru;
            case 5:
                return isShort ? R.drawable.ic_thu2_ru : R.drawable.ic_thu3_ru;
            case 6:
                return isShort ? R.drawable.ic_fri2_ru : R.drawable.ic_fri3_ru;
            case 7:
                return isShort ? R.drawable.ic_sat2_ru : R.drawable.ic_sat3_ru;
            default:
                return isShort ? R.drawable.ic_sun2_ru : R.drawable.ic_sun3_ru;

        }
    }

    /**
     * Blue Spanish weekday icons. Saturday uses ic_sa_sp_blue for its short form, a
     * Spanish-specific drawable rather than the ic_sa_blue shared by the English, French and
     * German sets. Sunday short ic_do_blue is the German Thursday short icon.
     */
    private static int getDayOfWeekSPBlue(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_do_blue : R.drawable.ic_dom_blue;
            case 2:
                return isShort ? R.drawable.ic_lu_blue : R.drawable.ic_lun_blue;
            case 3:
                return isShort ? R.drawable.ic_ma_blue : R.drawable.ic_mar_blue;
            case 4:
                return isShort ? R.drawable.ic_mi_blue : R.drawable.ic_mie_blue;
            case 5:
                return isShort ? R.drawable.ic_ju_blue : R.drawable.ic_jue_blue;
            case 6:
                return isShort ? R.drawable.ic_vi_blue : R.drawable.ic_vie_blue;
            case 7:
                return isShort ? R.drawable.ic_sa_sp_blue : R.drawable.ic_sab_blue;
            default:
                return isShort ? R.drawable.ic_do_blue : R.drawable.ic_dom_blue;

        }
    }

    /**
     * Green Spanish weekday icons, with the Spanish-specific ic_sa_sp_green Saturday short icon
     * and a Sunday fallback for values outside 1 to 7.
     */
    private static int getDayOfWeekSPGreen(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_do_green : R.drawable.ic_dom_green;
            case 2:
                return isShort ? R.drawable.ic_lu_green : R.drawable.ic_lun_green;
            case 3:
                return isShort ? R.drawable.ic_ma_green : R.drawable.ic_mar_green;
            case 4:
                return isShort ? R.drawable.ic_mi_green : R.drawable.ic_mie_green;
            case 5:
                return isShort ? R.drawable.ic_ju_green : R.drawable.ic_jue_green;
            case 6:
                return isShort ? R.drawable.ic_vi_green : R.drawable.ic_vie_green;
            case 7:
                return isShort ? R.drawable.ic_sa_sp_green : R.drawable.ic_sab_green;
            default:
                return isShort ? R.drawable.ic_do_green : R.drawable.ic_dom_green;

        }
    }

    /**
     * White Spanish weekday icons. Tuesday's pair, ic_ma and ic_mar, is the same pair the English
     * white month leaf returns for March.
     */
    private static int getDayOfWeekSPWhite(int weekdayInt, boolean isShort) {
        switch (weekdayInt) {
            case 1:
                return isShort ? R.drawable.ic_do : R.drawable.ic_dom;
            case 2:
                return isShort ? R.drawable.ic_lu : R.drawable.ic_lun;
            case 3:
                return isShort ? R.drawable.ic_ma : R.drawable.ic_mar;
            case 4:
                return isShort ? R.drawable.ic_mi : R.drawable.ic_mie;
            case 5:
                return isShort ? R.drawable.ic_ju : R.drawable.ic_jue;
            case 6:
                return isShort ? R.drawable.ic_vi : R.drawable.ic_vie;
            case 7:
                return isShort ? R.drawable.ic_sa_sp : R.drawable.ic_sab;
            default:
                return isShort ? R.drawable.ic_do : R.drawable.ic_dom;

        }
    }

    /**
     * Blue English month icons for monthInt 1 to 12; anything else returns January from the
     * default branch. Short forms repeat: months 3 and 5 both return ic_ma_blue, and months 6 and
     * 7 both return ic_ju_blue. A short icon alone cannot tell those months apart, while the full
     * icons differ.
     */
    private static int getMonthENBlue(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_ja_blue : R.drawable.ic_jan_blue;
            case 2:
                return isShort ? R.drawable.ic_fe_blue : R.drawable.ic_feb_blue;
            case 3:
                return isShort ? R.drawable.ic_ma_blue : R.drawable.ic_mar_blue;
            case 4:
                return isShort ? R.drawable.ic_ap_blue : R.drawable.ic_apr_blue;
            case 5:
                return isShort ? R.drawable.ic_ma_blue : R.drawable.ic_may_blue;
            case 6:
                return isShort ? R.drawable.ic_ju_blue : R.drawable.ic_jun_blue;
            case 7:
                return isShort ? R.drawable.ic_ju_blue : R.drawable.ic_jul_blue;
            case 8:
                return isShort ? R.drawable.ic_au_blue : R.drawable.ic_aug_blue;
            case 9:
                return isShort ? R.drawable.ic_se_blue : R.drawable.ic_sep_blue;
            case 10:
                return isShort ? R.drawable.ic_oc_blue : R.drawable.ic_oct_blue;
            case 11:
                return isShort ? R.drawable.ic_no_blue : R.drawable.ic_nov_blue;
            case 12:
                return isShort ? R.drawable.ic_de_blue : R.drawable.ic_dec_blue;
            default:
                return isShort ? R.drawable.ic_ja_blue : R.drawable.ic_jan_blue;
        }
    }

    /**
     * Green English month icons with the same shared short forms as the blue leaf (ic_ma_green for
     * March and May, ic_ju_green for June and July) and a January fallback.
     */
    private static int getMonthENGreen(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_ja_green : R.drawable.ic_jan_green;
            case 2:
                return isShort ? R.drawable.ic_fe_green : R.drawable.ic_feb_green;
            case 3:
                return isShort ? R.drawable.ic_ma_green : R.drawable.ic_mar_green;
            case 4:
                return isShort ? R.drawable.ic_ap_green : R.drawable.ic_apr_green;
            case 5:
                return isShort ? R.drawable.ic_ma_green : R.drawable.ic_may_green;
            case 6:
                return isShort ? R.drawable.ic_ju_green : R.drawable.ic_jun_green;
            case 7:
                return isShort ? R.drawable.ic_ju_green : R.drawable.ic_jul_green;
            case 8:
                return isShort ? R.drawable.ic_au_green : R.drawable.ic_aug_green;
            case 9:
                return isShort ? R.drawable.ic_se_green : R.drawable.ic_sep_green;
            case 10:
                return isShort ? R.drawable.ic_oc_green : R.drawable.ic_oct_green;
            case 11:
                return isShort ? R.drawable.ic_no_green : R.drawable.ic_nov_green;
            case 12:
                return isShort ? R.drawable.ic_de_green : R.drawable.ic_dec_green;
            default:
                return isShort ? R.drawable.ic_ja_green : R.drawable.ic_jan_green;
        }
    }

    /**
     * White English month icons. The unsuffixed names here, such as ic_jan and ic_ja, are also
     * returned by the French, German and Spanish white leaves for several months.
     */
    private static int getMonthENWhite(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_ja : R.drawable.ic_jan;
            case 2:
                return isShort ? R.drawable.ic_fe : R.drawable.ic_feb;
            case 3:
                return isShort ? R.drawable.ic_ma : R.drawable.ic_mar;
            case 4:
                return isShort ? R.drawable.ic_ap : R.drawable.ic_apr;
            case 5:
                return isShort ? R.drawable.ic_ma : R.drawable.ic_may;
            case 6:
                return isShort ? R.drawable.ic_ju : R.drawable.ic_jun;
            case 7:
                return isShort ? R.drawable.ic_ju : R.drawable.ic_jul;
            case 8:
                return isShort ? R.drawable.ic_au : R.drawable.ic_aug;
            case 9:
                return isShort ? R.drawable.ic_se : R.drawable.ic_sep;
            case 10:
                return isShort ? R.drawable.ic_oc : R.drawable.ic_oct;
            case 11:
                return isShort ? R.drawable.ic_no : R.drawable.ic_nov;
            case 12:
                return isShort ? R.drawable.ic_de : R.drawable.ic_dec;
            default:
                return isShort ? R.drawable.ic_ja : R.drawable.ic_jan;
        }
    }

    /**
     * Blue French month icons. Only the full forms of months 2, 4, 5, 8 and 12 differ from
     * English, for example ic_fev_blue and ic_dec_fr_blue. Every short form for months 1 to 12
     * either matches English or uses ic_av_blue and ic_ao_blue. Out-of-range input returns
     * January.
     */
    private static int getMonthFRBlue(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_ja_blue : R.drawable.ic_jan_blue;
            case 2:
                return isShort ? R.drawable.ic_fe_blue : R.drawable.ic_fev_blue;
            case 3:
                return isShort ? R.drawable.ic_ma_blue : R.drawable.ic_mar_blue;
            case 4:
                return isShort ? R.drawable.ic_av_blue : R.drawable.ic_avr_blue;
            case 5:
                return isShort ? R.drawable.ic_ma_blue : R.drawable.ic_mai_blue;
            case 6:
                return isShort ? R.drawable.ic_ju_blue : R.drawable.ic_jun_blue;
            case 7:
                return isShort ? R.drawable.ic_ju_blue : R.drawable.ic_jul_blue;
            case 8:
                return isShort ? R.drawable.ic_ao_blue : R.drawable.ic_aou_blue;
            case 9:
                return isShort ? R.drawable.ic_se_blue : R.drawable.ic_sep_blue;
            case 10:
                return isShort ? R.drawable.ic_oc_blue : R.drawable.ic_oct_blue;
            case 11:
                return isShort ? R.drawable.ic_no_blue : R.drawable.ic_nov_blue;
            case 12:
                return isShort ? R.drawable.ic_de_blue : R.drawable.ic_dec_fr_blue;
            default:
                return isShort ? R.drawable.ic_ja_blue : R.drawable.ic_jan_blue;
        }
    }

    /**
     * Green French month icons with the same French-specific full forms as the blue leaf and a
     * January fallback.
     */
    private static int getMonthFRGreen(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_ja_green : R.drawable.ic_jan_green;
            case 2:
                return isShort ? R.drawable.ic_fe_green : R.drawable.ic_fev_green;
            case 3:
                return isShort ? R.drawable.ic_ma_green : R.drawable.ic_mar_green;
            case 4:
                return isShort ? R.drawable.ic_av_green : R.drawable.ic_avr_green;
            case 5:
                return isShort ? R.drawable.ic_ma_green : R.drawable.ic_mai_green;
            case 6:
                return isShort ? R.drawable.ic_ju_green : R.drawable.ic_jun_green;
            case 7:
                return isShort ? R.drawable.ic_ju_green : R.drawable.ic_jul_green;
            case 8:
                return isShort ? R.drawable.ic_ao_green : R.drawable.ic_aou_green;
            case 9:
                return isShort ? R.drawable.ic_se_green : R.drawable.ic_sep_green;
            case 10:
                return isShort ? R.drawable.ic_oc_green : R.drawable.ic_oct_green;
            case 11:
                return isShort ? R.drawable.ic_no_green : R.drawable.ic_nov_green;
            case 12:
                return isShort ? R.drawable.ic_de_green : R.drawable.ic_dec_fr_green;
            default:
                return isShort ? R.drawable.ic_ja_green : R.drawable.ic_jan_green;
        }
    }

    /**
     * White French month icons. ic_jan, ic_mar, ic_jun, ic_jul, ic_sep, ic_oct and ic_nov are the
     * same drawables the English white leaf returns.
     */
    private static int getMonthFRWhite(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_ja : R.drawable.ic_jan;
            case 2:
                return isShort ? R.drawable.ic_fe : R.drawable.ic_fev;
            case 3:
                return isShort ? R.drawable.ic_ma : R.drawable.ic_mar;
            case 4:
                return isShort ? R.drawable.ic_av : R.drawable.ic_avr;
            case 5:
                return isShort ? R.drawable.ic_ma : R.drawable.ic_mai;
            case 6:
                return isShort ? R.drawable.ic_ju : R.drawable.ic_jun;
            case 7:
                return isShort ? R.drawable.ic_ju : R.drawable.ic_jul;
            case 8:
                return isShort ? R.drawable.ic_ao : R.drawable.ic_aou;
            case 9:
                return isShort ? R.drawable.ic_se : R.drawable.ic_sep;
            case 10:
                return isShort ? R.drawable.ic_oc : R.drawable.ic_oct;
            case 11:
                return isShort ? R.drawable.ic_no : R.drawable.ic_nov;
            case 12:
                return isShort ? R.drawable.ic_de : R.drawable.ic_dec_fr;
            default:
                return isShort ? R.drawable.ic_ja : R.drawable.ic_jan;
        }
    }

    /**
     * Blue German month icons. March has its own mar2_ge and mar3_ge drawables, and month 12's
     * full form is ic_dec3_ge_blue while its short form stays the shared ic_de_blue. Out-of-range
     * input returns January.
     */
    private static int getMonthGEBlue(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_ja_blue : R.drawable.ic_jan_blue;
            case 2:
                return isShort ? R.drawable.ic_fe_blue : R.drawable.ic_feb_blue;
            case 3:
                return isShort ? R.drawable.ic_mar2_ge_blue : R.drawable.ic_mar3_ge_blue;
            case 4:
                return isShort ? R.drawable.ic_ap_blue : R.drawable.ic_apr_blue;
            case 5:
                return isShort ? R.drawable.ic_ma_blue : R.drawable.ic_mai_blue;
            case 6:
                return isShort ? R.drawable.ic_ju_blue : R.drawable.ic_jun_blue;
            case 7:
                return isShort ? R.drawable.ic_ju_blue : R.drawable.ic_jul_blue;
            case 8:
                return isShort ? R.drawable.ic_au_blue : R.drawable.ic_aug_blue;
            case 9:
                return isShort ? R.drawable.ic_se_blue : R.drawable.ic_sep_blue;
            case 10:
                return isShort ? R.drawable.ic_oct2_ru_blue : R.drawable.ic_oct3_ru_blue;
            case 11:
                return isShort ? R.drawable.ic_no_blue : R.drawable.ic_nov_blue;
            case 12:
                return isShort ? R.drawable.ic_de_blue : R.drawable.ic_dec3_ge_blue;
            default:
                return isShort ? R.drawable.ic_ja_blue : R.drawable.ic_jan_blue;
        }
    }

    /**
     * Green German month icons following the blue German layout case for case, with a January
     * fallback.
     */
    private static int getMonthGEGreen(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_ja_green : R.drawable.ic_jan_green;
            case 2:
                return isShort ? R.drawable.ic_fe_green : R.drawable.ic_feb_green;
            case 3:
                return isShort ? R.drawable.ic_mar2_ge_green : R.drawable.ic_mar3_ge_green;
            case 4:
                return isShort ? R.drawable.ic_ap_green : R.drawable.ic_apr_green;
            case 5:
                return isShort ? R.drawable.ic_ma_green : R.drawable.ic_mai_green;
            case 6:
                return isShort ? R.drawable.ic_ju_green : R.drawable.ic_jun_green;
            case 7:
                return isShort ? R.drawable.ic_ju_green : R.drawable.ic_jul_green;
            case 8:
                return isShort ? R.drawable.ic_au_green : R.drawable.ic_aug_green;
            case 9:
                return isShort ? R.drawable.ic_se_green : R.drawable.ic_sep_green;
            case 10:
                return isShort ? R.drawable.ic_oct2_ru_green : R.drawable.ic_oct3_ru_green;
            case 11:
                return isShort ? R.drawable.ic_no_green : R.drawable.ic_nov_green;
            case 12:
                return isShort ? R.drawable.ic_de_green : R.drawable.ic_dec3_ge_green;
            default:
                return isShort ? R.drawable.ic_ja_green : R.drawable.ic_jan_green;
        }
    }

    /**
     * White German month icons. Month 5 returns ic_ma for its short form and ic_mai for its full
     * form, the same pair the French white leaf returns for May.
     */
    private static int getMonthGEWhite(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_ja : R.drawable.ic_jan;
            case 2:
                return isShort ? R.drawable.ic_fe : R.drawable.ic_feb;
            case 3:
                return isShort ? R.drawable.ic_mar2_ge : R.drawable.ic_mar3_ge;
            case 4:
                return isShort ? R.drawable.ic_ap : R.drawable.ic_apr;
            case 5:
                return isShort ? R.drawable.ic_ma : R.drawable.ic_mai;
            case 6:
                return isShort ? R.drawable.ic_ju : R.drawable.ic_jun;
            case 7:
                return isShort ? R.drawable.ic_ju : R.drawable.ic_jul;
            case 8:
                return isShort ? R.drawable.ic_au : R.drawable.ic_aug;
            case 9:
                return isShort ? R.drawable.ic_se : R.drawable.ic_sep;
            case 10:
                return isShort ? R.drawable.ic_oct2_ru : R.drawable.ic_oct3_ru;
            case 11:
                return isShort ? R.drawable.ic_no : R.drawable.ic_nov;
            case 12:
                return isShort ? R.drawable.ic_de : R.drawable.ic_dec3_ge;
            default:
                return isShort ? R.drawable.ic_ja : R.drawable.ic_jan;
        }
    }

    /**
     * Blue Russian month icons use the 2_ru_blue and 3_ru_blue families for most months. Months 6
     * and 7 share the short drawable ic_ju_ru_blue, so only the full icons separate June from
     * July.
     */
    private static int getMonthRUBlue(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_jan2_ru_blue : R.drawable.ic_jan3_ru_blue;
            case 2:
                return isShort ? R.drawable.ic_feb2_ru_blue : R.drawable.ic_feb3_ru_blue;
            case 3:
                return isShort ? R.drawable.ic_mar2_ru_blue : R.drawable.ic_mar3_ru_blue;
            case 4:
                return isShort ? R.drawable.ic_apr2_ru_blue : R.drawable.ic_apr3_ru_blue;
            case 5:
                return isShort ? R.drawable.ic_ma_blue : R.drawable.ic_may3_ru_blue;
            case 6:
                return isShort ? R.drawable.ic_ju_ru_blue : R.drawable.ic_jun3_ru_blue;
            case 7:
                return isShort ? R.drawable.ic_ju_ru_blue : R.drawable.ic_jul3_ru_blue;
            case 8:
                return isShort ? R.drawable.ic_aug2_ru_blue : R.drawable.ic_aug3_ru_blue;
            case 9:
                return isShort ? R.drawable.ic_sep2_ru_blue : R.drawable.ic_sep3_ru_blue;
            case 10:
                return isShort ? R.drawable.ic_oct2_ru_blue : R.drawable.ic_oct3_ru_blue;
            case 11:
                return isShort ? R.drawable.ic_nov2_ru_blue : R.drawable.ic_nov3_ru_blue;
            case 12:
                return isShort ? R.drawable.ic_dec2_ru_blue : R.drawable.ic_dec3_ru_blue;
            default:
                return isShort ? R.drawable.ic_ja_blue : R.drawable.ic_jan3_ru_blue;
        }
    }

    /**
     * Green Russian month icons in the same 2/3 _ru_green naming as the blue leaf; an unknown
     * month resolves to the January pair.
     */
    private static int getMonthRUGreen(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_jan2_ru_green : R.drawable.ic_jan3_ru_green;
            case 2:
                return isShort ? R.drawable.ic_feb2_ru_green : R.drawable.ic_feb3_ru_green;
            case 3:
                return isShort ? R.drawable.ic_mar2_ru_green : R.drawable.ic_mar3_ru_green;
            case 4:
                return isShort ? R.drawable.ic_apr2_ru_green : R.drawable.ic_apr3_ru_green;
            case 5:
                return isShort ? R.drawable.ic_ma_green : R.drawable.ic_may3_ru_green;
            case 6:
                return isShort ? R.drawable.ic_ju_ru_green : R.drawable.ic_jun3_ru_green;
            case 7:
                return isShort ? R.drawable.ic_ju_ru_green : R.drawable.ic_jul3_ru_green;
            case 8:
                return isShort ? R.drawable.ic_aug2_ru_green : R.drawable.ic_aug3_ru_green;
            case 9:
                return isShort ? R.drawable.ic_sep2_ru_green : R.drawable.ic_sep3_ru_green;
            case 10:
                return isShort ? R.drawable.ic_oct2_ru_green : R.drawable.ic_oct3_ru_green;
            case 11:
                return isShort ? R.drawable.ic_nov2_ru_green : R.drawable.ic_nov3_ru_green;
            case 12:
                return isShort ? R.drawable.ic_dec2_ru_green : R.drawable.ic_dec3_ru_green;
            default:
                return isShort ? R.drawable.ic_jan2_ru_green : R.drawable.ic_jan3_ru_green;
        }
    }

    /**
     * White Russian month icons without a colour suffix. As in the coloured Russian sets, June and
     * July share the short ic_ju_ru drawable.
     */
    private static int getMonthRUWhite(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_jan2_ru : R.drawable.ic_jan3_ru;
            case 2:
                return isShort ? R.drawable.ic_feb2_ru : R.drawable.ic_feb3_ru;
            case 3:
                return isShort ? R.drawable.ic_mar2_ru : R.drawable.ic_mar3_ru;
            case 4:
                return isShort ? R.drawable.ic_apr2_ru : R.drawable.ic_apr3_ru;
            case 5:
                return isShort ? R.drawable.ic_ma : R.drawable.ic_may3_ru;
            case 6:
                return isShort ? R.drawable.ic_ju_ru : R.drawable.ic_jun3_ru;
            case 7:
                return isShort ? R.drawable.ic_ju_ru : R.drawable.ic_jul3_ru;
            case 8:
                return isShort ? R.drawable.ic_aug2_ru : R.drawable.ic_aug3_ru;
            case 9:
                return isShort ? R.drawable.ic_sep2_ru : R.drawable.ic_sep3_ru;
            case 10:
                return isShort ? R.drawable.ic_oct2_ru : R.drawable.ic_oct3_ru;
            case 11:
                return isShort ? R.drawable.ic_nov2_ru : R.drawable.ic_nov3_ru;
            case 12:
                return isShort ? R.drawable.ic_dec2_ru : R.drawable.ic_dec3_ru;
            default:
                return isShort ? R.drawable.ic_ja : R.drawable.ic_jan;
        }
    }

    /**
     * Blue Spanish month icons. January (ic_en/ic_ene), April (ic_ab/ic_abr), August
     * (ic_ag/ic_ago) and December (ic_di/ic_dic) have Spanish-specific drawables; the rest match
     * English. Out-of-range input returns January.
     */
    private static int getMonthSPBlue(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_en_blue : R.drawable.ic_ene_blue;
            case 2:
                return isShort ? R.drawable.ic_fe_blue : R.drawable.ic_feb_blue;
            case 3:
                return isShort ? R.drawable.ic_ma_blue : R.drawable.ic_mar_blue;
            case 4:
                return isShort ? R.drawable.ic_ab_blue : R.drawable.ic_abr_blue;
            case 5:
                return isShort ? R.drawable.ic_ma_blue : R.drawable.ic_may_blue;
            case 6:
                return isShort ? R.drawable.ic_ju_blue : R.drawable.ic_jun_blue;
            case 7:
                return isShort ? R.drawable.ic_ju_blue : R.drawable.ic_jul_blue;
            case 8:
                return isShort ? R.drawable.ic_ag_blue : R.drawable.ic_ago_blue;
            case 9:
                return isShort ? R.drawable.ic_se_blue : R.drawable.ic_sep_blue;
            case 10:
                return isShort ? R.drawable.ic_oc_blue : R.drawable.ic_oct_blue;
            case 11:
                return isShort ? R.drawable.ic_no_blue : R.drawable.ic_nov_blue;
            case 12:
                return isShort ? R.drawable.ic_di_blue : R.drawable.ic_dic_blue;
            default:
                return isShort ? R.drawable.ic_en_blue : R.drawable.ic_ene_blue;
        }
    }

    /**
     * Green Spanish month icons, mirroring the blue Spanish cases with a January fallback.
     */
    private static int getMonthSPGreen(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_en_green : R.drawable.ic_ene_green;
            case 2:
                return isShort ? R.drawable.ic_fe_green : R.drawable.ic_feb_green;
            case 3:
                return isShort ? R.drawable.ic_ma_green : R.drawable.ic_mar_green;
            case 4:
                return isShort ? R.drawable.ic_ab_green : R.drawable.ic_abr_green;
            case 5:
                return isShort ? R.drawable.ic_ma_green : R.drawable.ic_may_green;
            case 6:
                return isShort ? R.drawable.ic_ju_green : R.drawable.ic_jun_green;
            case 7:
                return isShort ? R.drawable.ic_ju_green : R.drawable.ic_jul_green;
            case 8:
                return isShort ? R.drawable.ic_ag_green : R.drawable.ic_ago_green;
            case 9:
                return isShort ? R.drawable.ic_se_green : R.drawable.ic_sep_green;
            case 10:
                return isShort ? R.drawable.ic_oc_green : R.drawable.ic_oct_green;
            case 11:
                return isShort ? R.drawable.ic_no_green : R.drawable.ic_nov_green;
            case 12:
                return isShort ? R.drawable.ic_di_green : R.drawable.ic_dic_green;
            default:
                return isShort ? R.drawable.ic_en_green : R.drawable.ic_ene_green;
        }
    }

    /**
     * White Spanish month icons. The December short icon ic_di is also the French Sunday short
     * icon and the German Tuesday short icon.
     */
    private static int getMonthSPWhite(int monthInt, boolean isShort) {
        switch (monthInt) {
            case 1:
                return isShort ? R.drawable.ic_en : R.drawable.ic_ene;
            case 2:
                return isShort ? R.drawable.ic_fe : R.drawable.ic_feb;
            case 3:
                return isShort ? R.drawable.ic_ma : R.drawable.ic_mar;
            case 4:
                return isShort ? R.drawable.ic_ab : R.drawable.ic_abr;
            case 5:
                return isShort ? R.drawable.ic_ma : R.drawable.ic_may;
            case 6:
                return isShort ? R.drawable.ic_ju : R.drawable.ic_jun;
            case 7:
                return isShort ? R.drawable.ic_ju : R.drawable.ic_jul;
            case 8:
                return isShort ? R.drawable.ic_ag : R.drawable.ic_ago;
            case 9:
                return isShort ? R.drawable.ic_se : R.drawable.ic_sep;
            case 10:
                return isShort ? R.drawable.ic_oc : R.drawable.ic_oct;
            case 11:
                return isShort ? R.drawable.ic_no : R.drawable.ic_nov;
            case 12:
                return isShort ? R.drawable.ic_di : R.drawable.ic_dic;
            default:
                return isShort ? R.drawable.ic_en : R.drawable.ic_ene;
        }
    }

    /**
     * Maps a day-of-month 1 to 31 to a blue number icon. A value with no case, such as 0 or 32,
     * leaves the switch and reaches the final return instead of throwing. No calendar check is
     * made, so 31 is returned for any month.
     */
    private static int handleDayBlue(int dayint) {
        switch (dayint) {
            case 1:
                return R.drawable.ic_01_blue;
            case 2:
                return R.drawable.ic_02_blue;
            case 3:
                return R.drawable.ic_03_blue;
            case 4:
                return R.drawable.ic_04_blue;
            case 5:
                return R.drawable.ic_05_blue;
            case 6:
                return R.drawable.ic_06_blue;
            case 7:
                return R.drawable.ic_07_blue;
            case 8:
                return R.drawable.ic_08_blue;
            case 9:
                return R.drawable.ic_09_blue;
            case 10:
                return R.drawable.ic_10_blue;
            case 11:
                return R.drawable.ic_11_blue;
            case 12:
                return R.drawable.ic_12_blue;
            case 13:
                return R.drawable.ic_13_blue;
            case 14:
                return R.drawable.ic_14_blue;
            case 15:
                return R.drawable.ic_15_blue;
            case 16:
                return R.drawable.ic_16_blue;
            case 17:
                return R.drawable.ic_17_blue;
            case 18:
                return R.drawable.ic_18_blue;
            case 19:
                return R.drawable.ic_19_blue;
            case 20:
                return R.drawable.ic_20_blue;
            case 21:
                return R.drawable.ic_21_blue;
            case 22:
                return R.drawable.ic_22_blue;
            case 23:
                return R.drawable.ic_23_blue;
            case 24:
                return R.drawable.ic_24_blue;
            case 25:
                return R.drawable.ic_25_blue;
            case 26:
                return R.drawable.ic_26_blue;
            case 27:
                return R.drawable.ic_27_blue;
            case 28:
                return R.drawable.ic_28_blue;
            case 29:
                return R.drawable.ic_29_blue;
            case 30:
                return R.drawable.ic_30_blue;
            case 31:
                return R.drawable.ic_31_blue;
        }
        // Reached only when no case matched, so out-of-range days render as 01 rather than
        // failing.
        return R.drawable.ic_01_blue;
    }

    /**
     * Green counterpart of handleDayBlue: one case per day of the month, with ic_01_green returned
     * after the switch for anything outside 1 to 31.
     */
    private static int handleDayGreen(int dayint) {
        switch (dayint) {
            case 1:
                return R.drawable.ic_01_green;
            case 2:
                return R.drawable.ic_02_green;
            case 3:
                return R.drawable.ic_03_green;
            case 4:
                return R.drawable.ic_04_green;
            case 5:
                return R.drawable.ic_05_green;
            case 6:
                return R.drawable.ic_06_green;
            case 7:
                return R.drawable.ic_07_green;
            case 8:
                return R.drawable.ic_08_green;
            case 9:
                return R.drawable.ic_09_green;
            case 10:
                return R.drawable.ic_10_green;
            case 11:
                return R.drawable.ic_11_green;
            case 12:
                return R.drawable.ic_12_green;
            case 13:
                return R.drawable.ic_13_green;
            case 14:
                return R.drawable.ic_14_green;
            case 15:
                return R.drawable.ic_15_green;
            case 16:
                return R.drawable.ic_16_green;
            case 17:
                return R.drawable.ic_17_green;
            case 18:
                return R.drawable.ic_18_green;
            case 19:
                return R.drawable.ic_19_green;
            case 20:
                return R.drawable.ic_20_green;
            case 21:
                return R.drawable.ic_21_green;
            case 22:
                return R.drawable.ic_22_green;
            case 23:
                return R.drawable.ic_23_green;
            case 24:
                return R.drawable.ic_24_green;
            case 25:
                return R.drawable.ic_25_green;
            case 26:
                return R.drawable.ic_26_green;
            case 27:
                return R.drawable.ic_27_green;
            case 28:
                return R.drawable.ic_28_green;
            case 29:
                return R.drawable.ic_29_green;
            case 30:
                return R.drawable.ic_30_green;
            case 31:
                return R.drawable.ic_31_green;
        }
        // Reached only for days outside 1 to 31, which then display as 01 in the green style.
        return R.drawable.ic_01_green;
    }

    /**
     * White counterpart of the number icons. Its drawables use the ic_dNN pattern rather than
     * ic_NN_colour, so a new day icon must follow this naming to fit the white set.
     */
    private static int handleDayWhite(int dayint) {
        switch (dayint) {
            case 1:
                return R.drawable.ic_d01;
            case 2:
                return R.drawable.ic_d02;
            case 3:
                return R.drawable.ic_d03;
            case 4:
                return R.drawable.ic_d04;
            case 5:
                return R.drawable.ic_d05;
            case 6:
                return R.drawable.ic_d06;
            case 7:
                return R.drawable.ic_d07;
            case 8:
                return R.drawable.ic_d08;
            case 9:
                return R.drawable.ic_d09;
            case 10:
                return R.drawable.ic_d10;
            case 11:
                return R.drawable.ic_d11;
            case 12:
                return R.drawable.ic_d12;
            case 13:
                return R.drawable.ic_d13;
            case 14:
                return R.drawable.ic_d14;
            case 15:
                return R.drawable.ic_d15;
            case 16:
                return R.drawable.ic_d16;
            case 17:
                return R.drawable.ic_d17;
            case 18:
                return R.drawable.ic_d18;
            case 19:
                return R.drawable.ic_d19;
            case 20:
                return R.drawable.ic_d20;
            case 21:
                return R.drawable.ic_d21;
            case 22:
                return R.drawable.ic_d22;
            case 23:
                return R.drawable.ic_d23;
            case 24:
                return R.drawable.ic_d24;
            case 25:
                return R.drawable.ic_d25;
            case 26:
                return R.drawable.ic_d26;
            case 27:
                return R.drawable.ic_d27;
            case 28:
                return R.drawable.ic_d28;
            case 29:
                return R.drawable.ic_d29;
            case 30:
                return R.drawable.ic_d30;
            case 31:
                return R.drawable.ic_d31;
        }
        // Fallback for any dayint without a case, so an invalid day shows the white 01 icon.
        return R.drawable.ic_d01;
    }
}
