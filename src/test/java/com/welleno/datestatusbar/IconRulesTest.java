/*
 * These tests run under Robolectric with native graphics, so bitmaps are really encoded, decoded
 * and measured, and widths, pixels and text sizes can be compared. A month-set screen is opened
 * through Ui with tab 0 and three-letter names. Its file-name builder and its BitmapLoaderTask are
 * called directly rather than through clicks. Icons are written as PNG files into the app's icons
 * directory before a StorageFacade reads them back. Because the selection object is one shared
 * instance, it is reset before each test.
 */
package com.welleno.datestatusbar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.EditText;

import com.welleno.datestatusbar.activities.CreateIconSetActivity;
import com.welleno.datestatusbar.enums.IconType;
import com.welleno.datestatusbar.icons.BitmapHolder;
import com.welleno.datestatusbar.icons.BitmapLoaderTask;
import com.welleno.datestatusbar.icons.ImageItem;
import com.welleno.datestatusbar.icons.SelectedFacade;
import com.welleno.datestatusbar.icons.StorageFacade;
import com.welleno.datestatusbar.utils.DateBarUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The rules the icon screens rest on: file names, storage, the set loader and the shared selection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconRulesTest {

    /**
     * getInstance hands back one shared object, so anything an earlier test selected stays
     * selected unless reset clears it.
     */
    private final SelectedFacade selection = SelectedFacade.getInstance();

    @Before
    public void clearSelection() {
        selection.reset();
    }

    /**
     * TAB_POS 0 with TAB_IS_2_LETTERS false is the screen whose loader gives names starting with
     * M3-, which the loader test expects.
     */
    private static CreateIconSetActivity monthSetScreen() {
        return Ui.open(CreateIconSetActivity.class,
                new Intent().putExtra("TAB_POS", 0).putExtra("TAB_IS_2_LETTERS", false));
    }

    /**
     * Keeps the items' order, so whole results can be compared with asList.
     */
    private static List<String> names(List<ImageItem> items) {
        List<String> out = new ArrayList<>();
        for (ImageItem item : items) {
            out.add(item.getTitle());
        }
        return out;
    }

    // Every saved name reads back as its value for its own type only (the tabs rely on this).
    @Test
    public void fileNamesReadBackAsTheirValueForTheirTypeOnly() {
        CreateIconSetActivity set = monthSetScreen();
        // For each type and each zero-based index i, the built name must read as i + 1 under its
        // own type and as -1 under every other type. For example, DAY_OF_MONTH with i = 30 gives
        // D-31, which reads as 31 for DAY_OF_MONTH and as -1 for MONTH_3.
        for (IconType written : IconType.values()) {
            for (int i = 0; i < written.getNumValues(); i++) {
                String name = set.getBitmapFileName(written, i);
                for (IconType read : IconType.values()) {
                    assertEquals(read + " reading " + name, read == written ? i + 1 : -1,
                            DateBarUtils.getValueFromTitle(read, name));
                }
            }
        }
        // Pins the exact text: index 30 becomes value 31 after the D- prefix.
        assertEquals("D-31", set.getBitmapFileName(IconType.DAY_OF_MONTH, 30));
    }

    // Only prefixed files count; they sort by length then name; getBitmap finds by value; delete counts real deletions.
    @Test
    public void storageFiltersSortsFindsByValueAndCountsDeletes() throws Exception {
        // M3-10 is saved 30 px wide and the rest 8 px, so the lookup below can tell by width which
        // file it found. M2-3 belongs to another type, and notes and xM3-4 do not start with M3-.
        for (String name : asList("M3-10", "M3-2", "M3-1", "M2-3", "notes", "xM3-4")) {
            Ui.saveIcon(name, name.equals("M3-10") ? 30 : 8, Color.GREEN);
        }
        StorageFacade storage = new StorageFacade(Ui.ctx(), false);
        List<String> month = new ArrayList<>();
        for (BitmapHolder<Bitmap> holder : storage.loadBitmap(IconType.MONTH_3)) {
            month.add(holder.getName());
        }
        // Length comes first, so M3-10 follows M3-2, although plain text order would put it first.
        assertEquals(asList("M3-1", "M3-2", "M3-10"), month);
        assertEquals(30, storage.getBitmap(10, IconType.MONTH_3).getWidth());
        // xM3-4 has the prefix only after its first character, so value 4 finds nothing.
        assertNull(storage.getBitmap(4, IconType.MONTH_3));
        // Value 3 exists only as M2-3, which is of another type.
        assertNull(storage.getBitmap(3, IconType.MONTH_3));
        // Of the four names, only M3-1 and M3-10 are deleted. notes is left on disk (checked next)
        // and M3-99 has no file, so the count is 2.
        assertEquals(2, storage.deleteBitmaps(new HashSet<>(asList("M3-1", "M3-10", "notes", "M3-99"))));
        assertTrue(Ui.icon("notes").exists());
        // Only M3-2 remains of the month icons.
        assertEquals(1, storage.loadBitmap(IconType.MONTH_3).size());
    }

    // An empty item or one over 10 characters ends the set early, with a toast; a trailing comma adds nothing.
    @Test
    public void setLoaderStopsAtTheFirstBadItem() {
        CreateIconSetActivity set = monthSetScreen();
        EditText text = set.findViewById(R.id.icon_set_text);
        // createIcon reads the comma-separated text of icon_set_text and returns one item per
        // accepted entry, numbered from 1.
        BitmapLoaderTask loader = new BitmapLoaderTask(set);
        // The blank entry between the commas counts as missing, so Jan is kept and Mar is never
        // reached.
        text.setText("Jan, , Mar");
        assertEquals(asList("M3-1"), names(loader.createIcon()));
        assertEquals("Missing Text", ShadowToast.getTextOfLatestToast());
        // Febtoolong! has 11 characters, one more than the limit.
        text.setText("Jan, Febtoolong!, Mar");
        assertEquals(asList("M3-1"), names(loader.createIcon()));
        assertEquals("Text too long", ShadowToast.getTextOfLatestToast());
        // ABCDEFGHIJ has exactly 10 characters and is accepted, so the limit is inclusive. The
        // empty piece after the last comma gives no third item.
        text.setText("ABCDEFGHIJ, Feb,");
        assertEquals(asList("M3-1", "M3-2"), names(loader.createIcon()));
    }

    // Auto-fit size: the first size at which the text reaches the width; text of no width gets 1, not a hang (mended).
    @Test
    public void autoFitSizeReachesTheWidthAndEndsForTextOfNoWidth() throws Exception {
        int size = DateBarUtils.determineMaxTextSize("Jan", 250);
        Paint paint = new Paint();
        paint.setTextSize(size);
        // The two measurements bracket the result: at size the text reaches 250 px, and at size -
        // 1 it falls short, so the smallest whole size that fills the width is returned.
        assertTrue(paint.measureText("Jan") >= 250);
        paint.setTextSize(size - 1);
        assertTrue(paint.measureText("Jan") < 250);
        // The call runs on its own thread and get waits at most 10 seconds, so a loop that never
        // ends fails with TimeoutException instead of stalling the whole run.
        FutureTask<Integer> empty = new FutureTask<>(() -> DateBarUtils.determineMaxTextSize("", 250));
        Thread sizing = new Thread(empty);
        sizing.setDaemon(true); // a hang is reported below and left behind
        sizing.start();
        // Empty text measures 0 at every size, so 1 is the only answer accepted.
        assertEquals(1, (int) empty.get(10, TimeUnit.SECONDS));
    }

    // _2 and _3 of a date part share one selection; other parts stay apart; reset clears all.
    @Test
    public void selectionIsSharedPerDatePartAndResets() {
        assertEquals(-1, selection.getFirstSelected(IconType.MONTH_3));
        // Index 9 set through MONTH_3 and index 4 set through MONTH_2 land in one set. So MONTH_3
        // sees 4, MONTH_2 counts 2, and the first selected is the lowest index, 4, not the one set
        // earliest.
        selection.setSelected(IconType.MONTH_3, 9, true);
        selection.setSelected(IconType.MONTH_2, 4, true);
        assertTrue(selection.isSelected(IconType.MONTH_3, 4));
        assertEquals(4, selection.getFirstSelected(IconType.MONTH_3));
        assertEquals(2, selection.getNumSelected(IconType.MONTH_2));
        assertEquals(0, selection.getNumSelected(IconType.DAY_OF_WEEK_3));
        assertEquals(-1, selection.getFirstSelected(IconType.DAY_OF_MONTH));
        // Day of week keeps its own set. 6 set through the _2 type is seen from the _3 type.
        selection.setSelected(IconType.DAY_OF_WEEK_2, 6, true);
        assertEquals(6, selection.getFirstSelected(IconType.DAY_OF_WEEK_3));
        // Clearing 4 through MONTH_2 leaves 9 as the first for MONTH_3.
        selection.setSelected(IconType.MONTH_2, 4, false);
        assertEquals(9, selection.getFirstSelected(IconType.MONTH_3));
        selection.reset();
        assertEquals(0, selection.getNumSelected(IconType.MONTH_3));
        assertEquals(-1, selection.getFirstSelected(IconType.DAY_OF_WEEK_2));
    }
}
