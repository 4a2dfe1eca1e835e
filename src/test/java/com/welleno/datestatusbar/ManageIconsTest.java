/*
 * These tests cover the round trip between DateBarActivity and TabsActivity. The main screen asks
 * for DateBarService actions, and the test runs each recorded start by hand. It then opens
 * TabsActivity from the recorded intent and hands its result code back with receiveResult. Icons
 * are saved to disk first so the tab grids have something to list, and the shared selection is
 * cleared before each test.
 */
package com.welleno.datestatusbar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;
import android.widget.GridView;

import com.welleno.datestatusbar.activities.DateBarActivity;
import com.welleno.datestatusbar.activities.DateBarService;
import com.welleno.datestatusbar.activities.TabsActivity;
import com.welleno.datestatusbar.icons.SelectedFacade;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the Manage Icons screen and its round trip from the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManageIconsTest {

    @Before
    public void clearSelection() {
        SelectedFacade.getInstance().reset();
    }

    /**
     * Takes the oldest unread service start and checks its ACTION_ID. Tests must therefore consume
     * starts in the order they were made, and a missing start fails here.
     */
    private static Intent nextService(int action) {
        Intent intent = shadowOf(Ui.ctx()).getNextStartedService();
        assertNotNull("no service start", intent);
        assertEquals(action, intent.getIntExtra("ACTION_ID", -1));
        return intent;
    }

    /**
     * Under Robolectric a service start is only recorded, so this builds the service and delivers
     * the intent to onStartCommand with start id 1.
     */
    private static void run(Intent service) {
        Robolectric.buildService(DateBarService.class, service).create().startCommand(0, 1);
    }

    /**
     * Runs the start the toggle asked for, so the part notifications exist before the test goes
     * on.
     */
    private static DateBarActivity startedMainScreen() {
        DateBarActivity main = Ui.open(DateBarActivity.class, new Intent());
        Ui.click(main.findViewById(R.id.toggleButton1));
        run(nextService(11));
        return main;
    }

    // With three icons showing, the button frees the day icon for TabsActivity and "Done" brings it back.
    @Test
    public void threeIconsShowing_manageIconsFreesDayIconAndRestoresItOnReturn() {
        DateBarActivity main = startedMainScreen();
        assertNotNull(Ui.notification(DateBarService.NOTIF_ID_DAY));
        // With three parts showing, the button first asks for action 14 with CUSTOM_CREATE_ID 30.
        // Running it removes the day notification and unchecks dayCB.
        Ui.click(main.findViewById(R.id.createCustomIconsBtn));
        Intent stop = nextService(14);
        assertEquals(30, stop.getIntExtra("CUSTOM_CREATE_ID", -1));
        run(stop);
        assertNull(Ui.notification(DateBarService.NOTIF_ID_DAY));
        CheckBox dayCB = main.findViewById(R.id.dayCB);
        assertFalse(dayCB.isChecked());

        // TabsActivity is started for a result. The recorded intent is replayed into a real
        // instance so its screen can be driven.
        Intent toTabs = Ui.nextStarted(main);
        assertEquals(TabsActivity.class.getName(), toTabs.getComponent().getClassName());
        TabsActivity tabs = Ui.open(TabsActivity.class, toTabs);
        assertEquals(3, ((TabLayout) tabs.findViewById(R.id.tablayout)).getTabCount());
        Ui.click(tabs.findViewById(R.id.fab));
        Ui.click(Ui.findText(tabs.findViewById(R.id.coordinator), "Done"));
        assertTrue(tabs.isFinishing());

        // Handing back the result code of the finished tabs screen checks dayCB again and restarts
        // the bar with action 10 then 11, which brings the day notification back.
        shadowOf(main).receiveResult(toTabs, shadowOf(tabs).getResultCode(), null);
        Ui.idle();
        assertTrue(dayCB.isChecked());
        nextService(10);
        run(nextService(11));
        assertNotNull(Ui.notification(DateBarService.NOTIF_ID_DAY));
    }

    // Tabs list their own saved icons in order, follow the 2-letter switch, toggle the test icon, delete, and 392 restarts the bar.
    @Test
    public void tabsListSwitchToggleDeleteAndReportChange() throws Exception {
        // Dow3-1 and D-3 belong to other tabs, and M2-5 belongs to the two-letter list. So the
        // month tab starts with only the M3 icons, by length then name.
        for (String name : asList("M3-10", "M3-2", "M3-1", "M2-5", "Dow3-1", "D-3")) {
            Ui.saveIcon(name, 8, Color.RED);
        }
        DateBarActivity main = startedMainScreen();
        // With two parts left, the button below frees nothing and asks for no service start.
        Ui.click(main.findViewById(R.id.dayCB)); // two icons showing: nothing is freed
        nextService(11);
        Ui.click(main.findViewById(R.id.createCustomIconsBtn));
        assertNull(shadowOf(Ui.ctx()).getNextStartedService());
        Intent toTabs = Ui.nextStarted(main);
        TabsActivity tabs = Ui.open(TabsActivity.class, toTabs);
        assertEquals(asList("M3-1", "M3-2", "M3-10"), Ui.titles(Ui.tabGrid(tabs, 0)));
        assertEquals(asList("Dow3-1"), Ui.titles(Ui.tabGrid(tabs, 1)));

        NavigationView drawer = tabs.findViewById(R.id.navigation_view);
        // Switching to two letters through the drawer rebuilds the month grid, which then lists
        // only M2-5.
        drawer.getMenu().performIdentifierAction(R.id.navigation_2_letters_item, 0);
        Ui.idle();
        GridView month = Ui.tabGrid(tabs, 0);
        assertEquals(asList("M2-5"), Ui.titles(month));
        // The first tap selects M2-5 and posts the test icon, the second deselects it and removes
        // the icon, and the third selects it again for the delete.
        Ui.tap(month, 0);
        assertNotNull(Ui.notification(TabsActivity.NOTIF_ID));
        Ui.tap(month, 0);
        assertNull(Ui.notification(TabsActivity.NOTIF_ID));
        Ui.tap(month, 0);
        Ui.click(tabs.findViewById(R.id.delete_icon_btn));
        assertEquals("1 Icon Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(Ui.icon("M2-5").exists());
        assertTrue(Ui.titles(month).isEmpty());
        // After the delete the result code is 392. When the main screen receives it below, it
        // answers with a stop and then a start.
        assertEquals(392, shadowOf(tabs).getResultCode());

        ((TabLayout) tabs.findViewById(R.id.tablayout)).getTabAt(2).select();
        // Selecting tab 2 makes the pager show its page, whose grid lists D-3.
        Ui.idle();
        assertEquals(asList("D-3"), Ui.titles(Ui.tabGrid(tabs, 2)));

        shadowOf(main).receiveResult(toTabs, 392, null);
        Ui.idle();
        nextService(10);
        nextService(11);
    }

    // Mended slip: after deselecting M3-5, the test icon shows M3-7 (looked up by value, not by grid position).
    @Test
    public void deselectingOneOfTwoShowsTheOtherSelectedIcon() throws Exception {
        // Different widths and colours show which icon the notification uses. After both are
        // selected and M3-5 at position 0 is deselected, a 20 px blue bitmap means M3-7 is shown.
        Ui.saveIcon("M3-5", 10, Color.RED);
        Ui.saveIcon("M3-7", 20, Color.BLUE);
        GridView month = Ui.tabGrid(Ui.openTabs(), 0);
        Ui.tap(month, 0);
        Ui.tap(month, 1);
        Ui.tap(month, 0);
        assertNotNull("no test icon for the still-selected M3-7", Ui.notification(TabsActivity.NOTIF_ID));
        Bitmap shown = Ui.notificationBitmap(TabsActivity.NOTIF_ID);
        assertEquals(20, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(5, 5));
    }

    // Mended: after the process is killed, each restored tab lists the icons of its own type.
    @Test
    public void tabsRestoredAfterProcessDeathKeepTheirType() throws Exception {
        for (String name : asList("M3-1", "Dow3-2", "D-3")) {
            Ui.saveIcon(name, 8, Color.RED);
        }
        Intent intent = new Intent(Ui.ctx(), TabsActivity.class);
        ActivityController<TabsActivity> killed = Robolectric.buildActivity(TabsActivity.class, intent).setup();
        ((TabLayout) killed.get().findViewById(R.id.tablayout)).getTabAt(2).select();
        Ui.idle();
        // The new activity gets only this bundle, so the grids checked afterwards must have been
        // rebuilt from the saved state.
        Bundle state = new Bundle();
        killed.pause().stop().saveInstanceState(state).destroy();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, intent).setup(state).get();
        Ui.idle();
        assertEquals(asList("Dow3-2"), Ui.titles(Ui.tabGrid(tabs, 1)));
        assertEquals(asList("D-3"), Ui.titles(Ui.tabGrid(tabs, 2)));
    }
}
