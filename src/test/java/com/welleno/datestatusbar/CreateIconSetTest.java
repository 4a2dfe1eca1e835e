/*
 * Drives the icon-set creation screen through Robolectric with native graphics. The tests check
 * the text a chosen language fills in, the grid of generated icon titles, selecting and saving,
 * and refusals shown as toasts. The shared SelectedFacade instance is reset before each test. For
 * rebuilds that run off the main thread, each test swaps AsyncTask's executor for a
 * PausedExecutorService. It can then inspect the screen while the work is still queued, run that
 * work, and check the result.
 */
package com.welleno.datestatusbar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.welleno.datestatusbar.activities.CreateIconSetActivity;
import com.welleno.datestatusbar.activities.TabsActivity;
import com.welleno.datestatusbar.icons.SelectedFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 9: creating an icon set from the Manage Icons screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateIconSetTest {

    @Before
    public void clearSelection() {
        SelectedFacade.getInstance().reset();
    }

    /**
     * Matches on each item's toString, so the label given must be the spinner's display text. If
     * no item matches, this throws AssertionError instead of leaving the spinner unchanged.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (item.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
                Ui.idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** A finger put down on the bar and lifted: the bar calls onStopTrackingTouch. */
    private static void touchAndRelease(SeekBar bar) {
        // Both events share the down time t, and the UP is stamped 50 ms later, so the pair reads
        // as one press and release at the bar's centre.
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Types a size and leaves the field, then lets an async rebuild that this started finish. */
    private static void typeSize(EditText field, String size, PausedExecutorService background) {
        Ui.typeAndLeave(field, size);
        // runAll executes the background work the rebuild queued; without it the task stays
        // pending and the grid keeps its old adapter.
        background.runAll();
        Ui.idle();
    }

    // French month set: text, grid, select/deselect test icon, select all, save, cancel, too many values, async day-of-month rebuild.
    @Test
    public void createSelectSaveCancelAndRebuildDaySetAsync() {
        TabsActivity tabs = Ui.openTabs();
        Ui.click(tabs.findViewById(R.id.new_icon_set_btn));
        CreateIconSetActivity set = Ui.open(CreateIconSetActivity.class, Ui.nextStarted(tabs));
        select((Spinner) set.findViewById(R.id.spinner_selected_set_lang), "French");
        EditText text = set.findViewById(R.id.icon_set_text);
        // The language choice replaced the field with that language's twelve month abbreviations,
        // comma-separated.
        assertEquals("jan, fév, mar, avr, mai, jui, jui, aoû, sep, oct, nov, déc", text.getText().toString());

        View create = set.findViewById(R.id.bt_create_set), selectAll = set.findViewById(R.id.bt_select_all_set);
        View save = set.findViewById(R.id.bt_save_set), cancel = set.findViewById(R.id.bt_cancel_set);
        GridView grid = set.findViewById(R.id.grid_view_create_set);
        Ui.click(create);
        List<String> names = new ArrayList<>();
        // The created set is expected to be titled M3-1 through M3-12, one per value, in order.
        for (int i = 1; i <= 12; i++) {
            names.add("M3-" + i);
        }
        assertEquals(names, Ui.titles(grid));
        // Tapping cell 2 is expected to post the test notification 8297 and enable save; tapping
        // it again removes both.
        Ui.tap(grid, 2);
        assertNotNull(Ui.notification(8297));
        assertTrue(save.isEnabled());
        Ui.tap(grid, 2);
        assertNull(Ui.notification(8297));
        assertFalse(save.isEnabled());
        Ui.tap(grid, 5); // already selected icons stay selected
        // Select all then reports twelve, so the already selected cell 5 is counted once.
        Ui.click(selectAll);
        assertEquals("12 Icons Selected", ShadowToast.getTextOfLatestToast());
        Ui.click(save);
        // Each saved icon is expected as a file named after its title.
        for (String name : names) {
            assertTrue(name, Ui.icon(name).exists());
        }
        // Saving sets RESULT_OK while the activity stays usable, so cancel below still acts on the
        // same screen.
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        Ui.click(cancel);
        assertEquals(0, grid.getAdapter().getCount());

        // Thirteen values, one past the limit of twelve, are refused with a toast, and the grid
        // stays empty.
        text.setText("a,b,c,d,e,f,g,h,i,j,k,l,m");
        Ui.click(create);
        assertEquals("You can set up to 12 values", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getCount());

        // Switching the type to Day Of Month rebuilds the grid right away with 31 icons, one per
        // day.
        select((Spinner) set.findViewById(R.id.spinner_icon_set_type), "Day Of Month");
        ListAdapter before = grid.getAdapter();
        assertEquals(31, before.getCount());
        // The executor is installed after the type switch, so only the rebuild started by the seek
        // bar is held back.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Releasing the bar queues the rebuild; while it waits, a ProgressDialog shows and create,
        // select all and cancel are disabled.
        touchAndRelease((SeekBar) set.findViewById(R.id.seekbar_set));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertFalse(create.isEnabled() || selectAll.isEnabled() || cancel.isEnabled());
        background.runAll();
        Ui.idle();
        // assertNotSame shows that the adapter was replaced rather than refilled, and the new one
        // still holds 31 icons.
        assertNotSame(before, grid.getAdapter());
        assertEquals(31, grid.getAdapter().getCount());
        assertTrue(selectAll.isEnabled());
        assertFalse(progress.isShowing());
    }

    // Mended: a size typed in the field rebuilds a day-of-month set, one past the bar is kept at its
    // maximum, and the async loader's refusal shows its toast and keeps the icons made before it.
    @Test
    public void typedSizeRebuildsDaySetAsync() {
        // TAB_POS 2 is expected to open the screen on the day-of-month type, so create yields 31
        // icons.
        CreateIconSetActivity set = Ui.open(CreateIconSetActivity.class, new Intent().putExtra("TAB_POS", 2));
        Ui.click(set.findViewById(R.id.bt_create_set));
        GridView grid = set.findViewById(R.id.grid_view_create_set);
        ListAdapter before = grid.getAdapter();
        assertEquals(31, before.getCount());
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        EditText size = set.findViewById(R.id.seekbar_size_value_set);
        typeSize(size, "150", background);
        assertNotSame(before, grid.getAdapter());
        typeSize(size, "999", background);
        // The stored size still reads 150 after typing 999, so 150 is where a larger typed value
        // is held.
        assertEquals(150, set.getSharedPreferences("PREFS_CREATE_ICON_SET", 0).getInt("sizeKeyIconSet", -1));

        ((EditText) set.findViewById(R.id.icon_set_text)).setText("1,2,,4,5,6,7,8,9,10,11,12,13,14,15,16,17");
        // The third value is empty, so the rebuild stops there: the loader shows Missing Text, and
        // the grid keeps D-1 and D-2, the icons made from the values before the gap.
        typeSize(size, "40", background);
        assertEquals("Missing Text", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("D-1", "D-2"), Ui.titles(grid));
    }
}
