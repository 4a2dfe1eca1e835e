/*
 * Shows the app's stored status-bar icons in three swipeable tabs, and lets the user select,
 * preview, delete and create them. TabsActivity hosts a ViewPager driven by MyPagerAdapter, whose
 * pages are TabFragments; each fragment loads the bitmaps for its IconType from StorageFacade into
 * a GridView and parks that GridView in the static gridViewArr so the adapter can rebuild the tab
 * later. The two-letter or three-letter choice comes from the drawer, is persisted in
 * SharedPreferences and kept in static is2Letters, which every IconType lookup reads. Tapping an
 * icon toggles it in the SelectedFacade singleton and posts an ongoing notification under
 * NOTIF_ID; changing tabs, deleting, stopping and Done cancel it. Icon creation runs in child
 * activities started for result, after which the tab saved in CURR_POS is refreshed and
 * ICON_CREATED_OR_DELETED_CODE is passed back to this activity's caller.
 */
package com.welleno.datestatusbar.activities;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.welleno.datestatusbar.R;
import com.welleno.datestatusbar.enums.IconType;
import com.welleno.datestatusbar.icons.BitmapHolder;
import com.welleno.datestatusbar.icons.GridViewAdapter;
import com.welleno.datestatusbar.icons.ImageItem;
import com.welleno.datestatusbar.icons.SelectedFacade;
import com.welleno.datestatusbar.icons.StorageFacade;
import com.welleno.datestatusbar.utils.DateBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Activity hosting the tabs, the navigation drawer and the create, icon-set and delete buttons;
 * its static fields are shared with the static nested adapter and fragment classes.
 */
public class TabsActivity extends AppCompatActivity {

    /**
     * Passed to every StorageFacade the fragments build.
     */
    public static final boolean DEBUG = false;
    private static final String TAG = "TabsActivity";
    /**
     * Single notification id used by both the activity and the fragments, so at most one icon
     * preview is posted and either side can cancel it.
     */
    public static final int NOTIF_ID = 7209;
    /**
     * Channel id used both to create the channel and to build the notification on API 26 and
     * above.
     */
    private static final String CHANNEL_ID = "Test Icons";
    /**
     * Static so the static nested classes can read it; loaded from preferences in onCreate and
     * rewritten when a drawer item is chosen.
     */
    private static boolean is2Letters;
    private static final String PREFS_TABS_ACTIVITY = "PREFS_TABS_ACTIVITY";
    private static final String IS_2_LETTERS_KEY = "is2letterskey";

    /**
     * One request code shared by both child activities, so onActivityResult handles icon and
     * icon-set creation the same way.
     */
    private static final int CREATE_ICON_REQUEST = 199;
    private DrawerLayout mDrawerLayout;
    /**
     * Static because the static adapter's getPageTitle reads them; they must be set before the
     * adapter is attached to the tabs.
     */
    private static String tab0Title, tab1Title, tab2Title;
    /**
     * Tab that was selected when a child activity was launched; onActivityResult refreshes this
     * tab because the result carries no tab of its own.
     */
    private static int CURR_POS;

    /**
     * One slot per tab, filled in TabFragment.onCreateView and null until that tab's view exists;
     * being static, entries stay set from one activity instance to the next within the process.
     */
    private static GridView[] gridViewArr = new GridView[3];
    private MyPagerAdapter adapter;
    private TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_icons);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // Without an action bar there is no drawer button, so the activity closes and none of the
        // setup below runs.
        if (ab == null) {
            Toast.makeText(TabsActivity.this, "App Not Support On This Device", Toast.LENGTH_LONG).show();
            finish();
            return;
        } else {
            ab.setHomeAsUpIndicator(R.mipmap.ic_drawer_menu); // set a custom icon for the default home button
            ab.setDisplayHomeAsUpEnabled(true); // show or hide the default home button
        }

        // Loaded before the adapter is attached, because setupWithViewPager reads getPageTitle
        // when it builds the tabs.
        tab0Title = getResources().getString(R.string.tab_title_month);
        tab1Title = getResources().getString(R.string.tab_title_dow);
        tab2Title = getResources().getString(R.string.tab_title_day);

        adapter = new MyPagerAdapter(TabsActivity.this, getSupportFragmentManager());

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tablayout);
        // Creates one tab per adapter page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // when user scrolls to another section the notification is closed
                stopNotification();

                // Rebuilds the newly shown page so it reflects the current letter mode and
                // storage.
                adapter.updateFragment(position);
            }
        });

        mDrawerLayout = findViewById(R.id.drawer_layout);
        NavigationView mNavigationView = findViewById(R.id.navigation_view);
        mNavigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers(); // Closing drawer on item click

                        Toast.makeText(TabsActivity.this, menuItem.getTitle(), Toast.LENGTH_LONG).show();

                        String string_2Letter = getResources().getString(R.string.title_2_letters);

                        // Only the item whose title equals the two-letter string turns the mode
                        // on; any other item selects three letters.
                        is2Letters = menuItem.getTitle().equals(string_2Letter);
                        // persist choice
                        SharedPreferences sp = getSharedPreferences(PREFS_TABS_ACTIVITY, Context.MODE_PRIVATE);
                        setIs2LettersSharedPreference(sp, is2Letters);

                        // Only the visible tab is rebuilt here; the others pick up the new mode
                        // when they are selected or in onStop.
                        int selected = tabLayout.getSelectedTabPosition();
                        adapter.updateFragment(selected); // update the tab shown by the user
                        return true;
                    }
                });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snackbar has empty text and only offers a Done action, which removes the preview
                // and closes the activity.
                Snackbar.make(findViewById(R.id.coordinator), "", Snackbar.LENGTH_LONG)
                        .setAction("Done", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                stopNotification();
                                finish();
                            }
                        }).show();
            }
        });


        // Restores the persisted letter mode and checks the matching drawer item, so the drawer
        // shows the mode in effect.
        SharedPreferences sp = getSharedPreferences(PREFS_TABS_ACTIVITY, Context.MODE_PRIVATE);
        is2Letters = sp.getBoolean(IS_2_LETTERS_KEY, false);
        int menuId = is2Letters ? R.id.navigation_2_letters_item : R.id.navigation_3_letters_item;
        mNavigationView.setCheckedItem(menuId);

        Button addButton = findViewById(R.id.create_new_icon_btn);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selected = tabLayout.getSelectedTabPosition();
                createNewClicked(selected);
            }
        });

        Button addIconSetButton = findViewById(R.id.new_icon_set_btn);
        addIconSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selected = tabLayout.getSelectedTabPosition();
                createNewIconSetClicked(selected);
            }
        });

        Button deleteButton = findViewById(R.id.delete_icon_btn);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selected = tabLayout.getSelectedTabPosition();
                // Returns how many icons storage removed; zero also covers the case where nothing
                // was selected.
                int deletedCount = adapter.deleteBitmapsClicked(selected);
                if (deletedCount > 0 ) {
                    Toast.makeText(TabsActivity.this, deletedCount + " Icon Deleted", Toast.LENGTH_SHORT).show();
                    stopNotification();
                    // Tells the activity that started this one that the icon set changed.
                    setResult(DateBarUtils.ICON_CREATED_OR_DELETED_CODE); // update of icons
                }
            }
        });

    }

    /**
     * Saves the letter mode with apply, which writes the change to disk in the background.
     */
    private void setIs2LettersSharedPreference(SharedPreferences sp, boolean is2Letters) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_2_LETTERS_KEY, is2Letters);
        editor.apply();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button was given the drawer icon in onCreate, so pressing it opens the drawer
        // instead of navigating up.
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Passes the tab and the letter mode to the icon editor and records the tab in CURR_POS for
     * the result handler.
     */
    private void createNewClicked(int selected) {
        Intent intent = new Intent(TabsActivity.this, CreateIconActivity.class);
        intent.putExtra(DateBarUtils.TAB_POS, selected);
        intent.putExtra(DateBarUtils.TAB_IS_2_LETTERS, is2Letters);
        CURR_POS = selected;
        startActivityForResult(intent, CREATE_ICON_REQUEST);
    }

    /**
     * Same hand-off as createNewClicked, but opens the icon-set editor under the same request
     * code.
     */
    private void createNewIconSetClicked(int selected) {
        Intent intent = new Intent(TabsActivity.this, CreateIconSetActivity.class);
        intent.putExtra(DateBarUtils.TAB_POS, selected);
        intent.putExtra(DateBarUtils.TAB_IS_2_LETTERS, is2Letters);
        CURR_POS = selected;
        startActivityForResult(intent, CREATE_ICON_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result clears selections and redraws the saved tab's grid; only RESULT_OK for a tab
        // in 0..2 reloads it from storage and reports the change, e.g. pos 1 with RESULT_OK runs
        // updateFragment(1).
        if (requestCode == CREATE_ICON_REQUEST) {
            int pos = CURR_POS;
            SelectedFacade.getInstance().reset(); // clear previous selected icons

            adapter.notifyDataChanged(pos);
            if (resultCode == Activity.RESULT_OK && pos >= 0 && pos < 3) {
                adapter.updateFragment(pos);

                setResult(DateBarUtils.ICON_CREATED_OR_DELETED_CODE); // update of icons
            }
        }
    }

    @Override
    protected void onStop() {
        // Removes the preview, then rebuilds all three tabs; each rebuild installs a fresh grid
        // adapter, so no icon is left highlighted.
        stopNotification();

        int SIZE = adapter.getCount();
        for (int i = 0; i < SIZE; i++) {
            adapter.updateFragment(i);
        }

        // Clears the selection singleton so a later visit starts with nothing selected.
        SelectedFacade.getInstance().reset();
        super.onStop();
    }

    /**
     * Cancelling an id that has no posted notification has no effect, so this is called freely
     * whenever the view changes.
     */
    private void stopNotification() {
        NotificationManager notifManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        notifManager.cancel(NOTIF_ID); // removing last bitmap status bar notification if exists
    }


    /**
     * Static nested adapter, so the only outer state it reads is the activity's static fields.
     */
    static class MyPagerAdapter extends FragmentStatePagerAdapter {

        Context context;
        FragmentManager fm;

        MyPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
            this.fm = fm;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            // Fixed at three, matching the length of gridViewArr and the three titles.
            return 3;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Builds a new TabFragment on every call; the pager calls it when a page needs
            // creating, and updateFragment calls it to get a fragment it can load into the stored
            // grid.
            return TabFragment.newInstance(context, position);
        }

        // Returns the page title for the top indicator
        @Override
        public String getPageTitle(int position) {

            switch (position) {
                case 0:
                    return tab0Title;
                case 1:
                    return tab1Title;
                case 2:
                    return tab2Title;
                default:
                    // Positions outside 0..2 fall back to a placeholder title.
                    return "...";
            }
        }


        /**
         * Uses a freshly built fragment, sets its icon type from position and the current
         * is2Letters, hands it the tab's stored GridView and reloads that grid from storage; if
         * the tab's view was never created, the icon type is set and the method returns.
         */
        void updateFragment(int position) {
            TabFragment tf = (TabFragment) getItem(position);
            tf.setIconType(IconType.fromInt(position, is2Letters));
            GridView gridView = gridViewArr[position];
            if (gridView == null) return;

            tf.setGridView(gridView);
            tf.showAllBitmaps(context); // refresh the view with this new value - build the grid view
            
            // showAllBitmaps has already installed a new adapter, so this notifies the adapter the
            // grid now holds.
            GridViewAdapter adapter = (GridViewAdapter) gridView.getAdapter();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        }

        /**
         * Gives a freshly built fragment the tab's icon type and stored grid, then returns the
         * count from deleteClicked, which reads the selection from that grid's adapter.
         */
        int deleteBitmapsClicked(int position) {
            TabFragment tf = (TabFragment) getItem(position);
            tf.setIconType(IconType.fromInt(position, is2Letters));

            GridView gridView = gridViewArr[position];
            tf.setGridView(gridView);
            return tf.deleteClicked(context);
        }

        /**
         * Only tells the existing grid adapter to redraw; nothing is reloaded from storage, and a
         * tab without a view or adapter is skipped.
         */
        void notifyDataChanged(int position) {
            GridView gridView = gridViewArr[position];
            if (gridView != null &&
                    gridView.getAdapter() != null) {
                GridViewAdapter gridViewAdapter = (GridViewAdapter) gridView.getAdapter();
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One page of icons; state that must survive recreation is kept in the arguments, the rest is
     * set by newInstance or the adapter.
     */
    public static class TabFragment extends Fragment {

        private static final String TAG = "TabFragment";
        private static final String CHANNEL_DESC = "TabFragmentDesc";
        private static final String TAB_POSITION = "tab_position";
        private Context context;
        private GridView gridView;
        private StorageFacade storageFacade;
        private IconType iconType;
        private int tabPosition;

        /**
         * Stores the tab in the arguments, sets the icon type from the current letter mode and
         * retains the instance across configuration changes.
         */
        public static TabFragment newInstance(Context context, int i) {

            TabFragment fragment = new TabFragment();
            fragment.setParams(context);

            Bundle args = new Bundle();
            args.putInt(TAB_POSITION, i);
            fragment.setArguments(args);

            fragment.setIconType(IconType.fromInt(i, is2Letters));
            fragment.setRetainInstance(true);
            fragment.setTabPosition(i);
            return fragment;
        }

        public void setParams(Context context) {
            this.context = context;
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (this.context == null) {
                this.context = context;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Last fallback is the container's context; without any context the fragment shows no
            // view.
            if (context == null) {
                context = container.getContext();
                if (context == null) return null;
            }
            // A fragment the system restores is made by the default constructor, so its tab comes
            // from the arguments newInstance set.
            tabPosition = getArguments().getInt(TAB_POSITION);

            // A new StorageFacade on every view creation, so bitmaps are read from storage each
            // time.
            storageFacade = new StorageFacade(context, DEBUG);

            View view = inflater.inflate(R.layout.fragment_list_view, container, false);
            gridView = view.findViewById(R.id.manage_ic_grid);

            // Grid is built before it is published, so the adapter never sees a grid without
            // contents from this call.
            showAllBitmaps(context); // build the grid view

            // keep the view so the adapter can refresh this tab later
            gridViewArr[tabPosition] = gridView;
            return view;
        }


        /**
         * Fragments that updateFragment makes never ran onCreateView, so storage is created lazily
         * here and the grid must be set beforehand; a missing icon type is derived from
         * tabPosition and the current letter mode.
         */
        private void showAllBitmaps(Context context) {
            if (storageFacade == null) {
                storageFacade = new StorageFacade(context, DEBUG);
            }

            if (gridView == null) {
                Log.e(TAG, "showAllBitmaps views is null");
                return;
            }

            if (iconType == null) {
                iconType = IconType.fromInt(tabPosition, is2Letters);
                if (iconType == null) {
                    Log.e(TAG, "showAllBitmaps can't create iconType for tab " + tabPosition);
                    return;
                }
            }

            List<BitmapHolder<Bitmap>> bitmaps = storageFacade.loadBitmap(iconType);
            showIcons(bitmaps);
        }

        /**
         * Turns each stored bitmap and its name into an ImageItem, resets selections because the
         * new adapter starts with nothing highlighted, and wires tap handling for the grid.
         */
        private void showIcons(List<BitmapHolder<Bitmap>> bitmaps) {

            ArrayList<ImageItem> imageItems = new ArrayList<>(bitmaps.size());
            for (BitmapHolder<Bitmap> bitmapHolder : bitmaps) {
                ImageItem item = new ImageItem(bitmapHolder.getBitmap(), bitmapHolder.getName());
                imageItems.add(item);
            }

            final SelectedFacade selectedFacade = SelectedFacade.getInstance();
            selectedFacade.reset(); // clean selected array when showing

            final GridViewAdapter gridViewAdapter =
                    new GridViewAdapter(context, R.layout.grid_item_layout, imageItems, iconType);
            gridView.setAdapter(gridViewAdapter);

            // set on click event listener to the gridview
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {

                    // get the clicked item
                    ImageItem item = (ImageItem) parent.getItemAtPosition(position);

                    // get the value of the clicked icon (index + 1)
                    int selected = DateBarUtils.getValueFromTitle(iconType, item.getTitle());

                    // A tap toggles: a selected icon is restored to full size with the gradient,
                    // its slot cleared, its preview removed, and another selected icon of this
                    // type, if any, is previewed.
                    if (selectedFacade.isSelected(iconType, selected-1)) {
                        // unSelect it
                        v.setScaleX(1.0f);
                        v.setScaleY(1.0f);
                        v.setBackgroundResource(R.drawable.gradient);
                        selectedFacade.setSelected(iconType, selected-1, false);

                        // close notification
                        stopNotif(); // only one at time

                        // if there is another selected - then show her
                        showNotifForOtherSelected();

                    } else {
                        // selected
                        v.setScaleX(0.9f);
                        v.setScaleY(0.9f);
                        v.setBackgroundColor(Color.YELLOW);
                        selectedFacade.setSelected(iconType, selected-1, true);
                        showNotification(item.getImage());
                    }

                    // Redraws the tapped cell so the new scale and background show at once.
                    v.invalidate();
                }
            });
        }

        /**
         * Reads the selected titles from the grid adapter; with none selected it shows a message
         * and returns 0 without touching storage.
         */
        private int deleteClicked(Context context) {
            GridViewAdapter gvAdapter = (GridViewAdapter) gridView.getAdapter();
            Set<String> selectedTitles = gvAdapter.getSelectedBitmaps();
            int size = selectedTitles.size();
            if (size == 0) {
                Toast.makeText(this.context, "No icon selected", Toast.LENGTH_SHORT).show();
                return 0;
            }

            if (storageFacade == null) {
                storageFacade = new StorageFacade(context, DEBUG);
            }

            // Deletes by title and rebuilds the grid from what is left in storage, which also
            // clears the selection.
            int deleted = storageFacade.deleteBitmaps(selectedTitles);

            // build grid view with remaining bitmaps
            showAllBitmaps(this.context);
            return deleted;
        }


        public void setIconType(IconType iconType) {
            this.iconType = iconType;
        }

        public void setGridView(GridView gridView) {
            this.gridView = gridView;
        }

        public void setTabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
        }

        /**
         * getFirstSelected returns -1 when no icon of this type is selected, and then nothing is
         * shown.
         */
        private void showNotifForOtherSelected() {
            int selected = getFirstSelected();
            if (selected == -1) return;

            // The slot holds the icon's value minus one; the grid lists only the saved icons, so
            // the icon is found by its value, not by its position.
            GridViewAdapter gridViewAdapter = (GridViewAdapter) gridView.getAdapter();
            Bitmap bitmap = null;
            // Scans every grid item for the wanted value; e.g. slot 2 looks for value 3, and if
            // several items match, the last one's bitmap is used.
            for (int i = 0; i < gridViewAdapter.getCount(); i++) {
                ImageItem item = gridViewAdapter.getItem(i);
                if (DateBarUtils.getValueFromTitle(iconType, item.getTitle()) == selected + 1) {
                    bitmap = item.getImage();
                }
            }
            if (bitmap != null) {
                showNotification(bitmap);
            }
        }

        private int getFirstSelected() {
            SelectedFacade selectedFacade = SelectedFacade.getInstance();
            return selectedFacade.getFirstSelected(iconType);
        }

        /**
         * Wraps the bitmap as an Icon so it can serve as the notification's small icon.
         */
        private void showNotification(Bitmap bitmap) {
            Icon icon = Icon.createWithBitmap(bitmap);
            showNotification(icon);
        }
        /**
         * Cancels any earlier preview first, then posts under the shared id; on API 26 and above
         * the channel is created before building against it.
         */
        private void showNotification(Icon icon) {

            stopNotif(); // only one at time

            Notification.Builder notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                notification = new Notification.Builder(this.context, CHANNEL_ID);
            } else {
                notification = new Notification.Builder(this.context);
            }

            // The ongoing flag keeps the user from swiping the preview away, and tapping it opens
            // TabsActivity.
            notification.setContentIntent(getPendingIntent())
                    .setContentTitle("title")
                    .setContentText("content")
                    .setSmallIcon(icon)
                    .setSound(null) // no sound
                    .setOngoing(true); // non-dismissible

            getNotificationManager().notify(NOTIF_ID, notification.build());
        }



        /**
         * Called before every post on API 26 and above; the version check inside also guards the
         * channel classes on older systems.
         */
        private void createNotificationChannel() {


            // Create the NotificationChannel, only on API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Low importance posts the icon without sound or heads-up display.
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, DateBarActivity.CHANNEL_NAME_TEST, importance);
                channel.setDescription(CHANNEL_DESC);
                channel.setSound(null, null); // disable sound notification

                // Disables showing the notification dots on this notification channel.
                channel.setShowBadge(false);

                // Notifications posted to this channel are hidden on the lockscreen.
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

                getNotificationManager().createNotificationChannel(channel);
            }
        }


        private NotificationManager getNotificationManager() {
            return (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        /**
         * Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every post and
         * updates it instead of creating another.
         */
        private PendingIntent getPendingIntent() {
            Intent notificationIntent = new Intent(context, TabsActivity.class);

            return PendingIntent.getActivity(
                    context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Uses the same id as the activity's stopNotification, so either cancels the single
         * preview.
         */
        private void stopNotif() {
            getNotificationManager().cancel(NOTIF_ID);
        }

    }


}
