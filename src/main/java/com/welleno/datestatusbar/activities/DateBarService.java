/*
 * Runs as a sticky started service that shows the current day of month, month and day of week as
 * separate ongoing status-bar notifications. Each icon is either a user-made bitmap from
 * StorageFacade or a bundled drawable chosen by language and color. Every start command goes
 * through onHandleWork, which reads color, language and the two-character flags from shared
 * preferences and then dispatches on the ACTION_ID extra. Start and update cancel the three fixed
 * date ids and then post the ones named by the saved display format, and on API 26+ the first one
 * posted becomes the foreground notification. The custom-create actions cancel or re-post a single
 * id, and when a command posts nothing an empty foreground notification is started so the system
 * keeps the service running.
 */
package com.welleno.datestatusbar.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;

import com.welleno.datestatusbar.R;
import com.welleno.datestatusbar.enums.DisplayOption;
import com.welleno.datestatusbar.enums.IconType;
import com.welleno.datestatusbar.enums.Lang;
import com.welleno.datestatusbar.icons.StorageFacade;
import com.welleno.datestatusbar.utils.DateBarResourcesManager;
import com.welleno.datestatusbar.utils.DateBarUtils;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public class DateBarService extends Service {

	/**
	 * Intent extra keys: ACTION_ID holds one of the ACTION_ID_* codes, and CUSTOM_CREATE_ID holds
	 * the notification id targeted by the custom-create actions.
	 */
	public static final String ACTION_ID = "ACTION_ID";
	public static final String CUSTOM_CREATE_ID = "CUSTOM_CREATE_ID";

	/**
	 * Command codes read from the ACTION_ID extra; any other value, including the -1 default when
	 * the extra is absent, falls to the update path.
	 */
	public static final int ACTION_ID_START = 11;
	public static final int ACTION_ID_STOP = 10;
	public static final int ACTION_ID_BOOT_COMPLETED = 13;
	public static final int ACTION_ID_UPDATE = 12;
	public static final int ACTION_ID_STOP_FOR_CUSTOM_CREATE = 14;
	public static final int ACTION_ID_START_AFTER_CUSTOM_CREATE = 15;

	/**
	 * Fixed notification ids for the three date parts; startCustom matches the CUSTOM_CREATE_ID
	 * extra against these values.
	 */
	public static final int NOTIF_ID_DAY = 30;
	public static final int NOTIF_ID_MONTH = 31;
	public static final int NOTIF_ID_DAY_OF_WEEK = 32;

	private static final String LOG = "DateBarService";
	/**
	 * Channel id used by every builder on API 26+; createNotificationChannel registers it before
	 * each post.
	 */
	private static final String CHANNEL_ID = "DateBarService";
	private static final String CHANNEL_DESC = "DateBarService";

	private static final boolean DEBUG = false;

	/**
	 * Created in onCreate, so it exists before the first onStartCommand; it supplies stored custom
	 * icon bitmaps.
	 */
	private StorageFacade storageFacade;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onHandleWork(intent);
		// START_STICKY makes the system re-create the service after it is killed, delivering a
		// null intent, which onHandleWork maps to start or stop.
		return Service.START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		storageFacade = new StorageFacade(this, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/*
	 * Work is handled from 'onStartCommand', so 'intent' may be null when the
	 * service is re-created by the system.
	 */
	private void onHandleWork(final Intent intent) {

		int actionId;
		if (intent == null) {
			// With no intent, the saved started flag decides: if started the bar is redrawn,
			// otherwise it is cleared.
			actionId = isStarted() ? ACTION_ID_START : ACTION_ID_STOP;
		} else {
			actionId = intent.getIntExtra(ACTION_ID, -1);
		}

		// get color id to denote which icon should be used
		final int color = getColor();
		final SharedPreferences sp = getSharedPreferences(DateBarActivity.PREFS_NAME, Context.MODE_PRIVATE);
		// Defaults: day-of-week icons use two characters and month icons three unless the
		// preferences say otherwise.
		boolean day2CharsEnabled = sp.getBoolean(DateBarActivity.SHARED_PREF_DAY_OF_WEEK_2_CHARS_ENABLED, true);
		final boolean mon2CharsEnabled = sp.getBoolean(DateBarActivity.SHARED_PREF_MONTH_2_CHARS_ENABLED, false);

		final Lang lang = getSelectedLang(sp);
		// Resources are initialised for the chosen language before any icon or text lookup below.
		DateBarResourcesManager.initResources(lang, getResources());

		// Stays false only for stop and for a boot when the bar was not started; those paths reach
		// the placeholder foreground at the end.
		boolean canContinue = false;

		switch (actionId) {
		case ACTION_ID_STOP: {
			stopDateBar();
			break;
		}
		case ACTION_ID_START: {
			startDateBar(lang, color, day2CharsEnabled, mon2CharsEnabled);
			canContinue = true;
			break;
		}
		case ACTION_ID_BOOT_COMPLETED: {
			canContinue = handleBootCompleted(lang, color, day2CharsEnabled, mon2CharsEnabled);
			break;
		}
		case ACTION_ID_UPDATE: {
			updateDateBar(lang, color, day2CharsEnabled, mon2CharsEnabled);
			canContinue = true;
			break;
		}

		case ACTION_ID_START_AFTER_CUSTOM_CREATE: {
			// Reading the intent here is reached only with a non-null intent, since a null intent
			// is mapped to start or stop above.
			final int customCreateIconId = intent.getIntExtra(CUSTOM_CREATE_ID, -1);
			startCustom(customCreateIconId, lang, color, day2CharsEnabled, mon2CharsEnabled);
			canContinue = true;
			break;
		}

		case ACTION_ID_STOP_FOR_CUSTOM_CREATE: {
			final int customCreateIconId = intent.getIntExtra(CUSTOM_CREATE_ID, -1);
			stopCustom(customCreateIconId);
			// Cancels the id, re-posts it with the current icon (from API 26 as the foreground
			// notification, which a cancel leaves in place), then leaves the foreground and cancels
			// it again, so the id ends up off the bar.
			startCustom(customCreateIconId, lang, color, day2CharsEnabled, mon2CharsEnabled);
			stopForeground(true);
			stopCustom(customCreateIconId);
			canContinue = true;
			break;
		}

		// for default
		default: {
			updateDateBar(lang, color, day2CharsEnabled, mon2CharsEnabled);
			canContinue = true;
			break;
		}
		}

		/*
		 * We have to call the service's startForeground() method to prevent the
		 * system to stop our service
		 *
		 */
		if (!canContinue) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startForegroundService();
			}
		}
	}

	/**
	 * Posts an empty notification under id 1234 on the service channel so the service runs in the
	 * foreground on API 26+ even when no date icon is shown.
	 */
	private void startForegroundService() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel();
			Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID);
			builder.setContentIntent(getPendingIntent()).setContentTitle("").setContentText("");
			startForeground(1234, builder.build());
		}
	}

	private Lang getSelectedLang(SharedPreferences sp) {
		// A missing language preference (-1) falls back to index 0 before conversion.
		int pref_id = sp.getInt(DateBarActivity.SHARED_PREF_LANGUAGE, -1);
		if (pref_id == -1) {
			pref_id = 0; // eng
		}
		return Lang.fromInt(pref_id);
	}

	private int getColor() {
		// The preference stores the id of the selected color radio button; a missing value and any
		// unknown id both give blue.
		int colorPreferenceId = getSharedPreferences(DateBarActivity.PREFS_NAME, Context.MODE_PRIVATE).getInt(DateBarActivity.SHARED_PREF_COLOR_ID,
				R.id.blueRB);
		int color;

		if (colorPreferenceId == R.id.blueRB) {
			color = DateBarUtils.BLUE_COLOR;
		} else if (colorPreferenceId == R.id.greenRB) {
			color = DateBarUtils.GREEN_COLOR;
		} else if (colorPreferenceId == R.id.whiteRB) {
			color = DateBarUtils.WHITE_COLOR;
		} else// for default
		{
			color = DateBarUtils.BLUE_COLOR;
		}
		return color;
	}

	/**
	 * Redraws after boot only if the bar was saved as started, and returns whether anything was
	 * posted.
	 */
	private boolean handleBootCompleted(Lang lang, int color, boolean day2CharsEnabled, boolean mon2CharsEnabled) {
		if (isStarted()) {
			startDateBar(lang, color, day2CharsEnabled, mon2CharsEnabled);
			return true;
		}

		return false;
	}

	private void startDateBar(Lang lang, int color, boolean day2CharsEnabled, boolean mon2CharsEnabled) {

		int formatId = getFormatId();

		// best to make sure that the desired notifications are shown so first
		// remove any
		// existing ones
		stopDateBar();

		DisplayOption format = DisplayOption.fromInt(formatId);
		boolean canUpdate = true;

		// Walks the list from last to first, so the last entry is posted first with canUpdate true
		// and becomes the foreground notification on API 26+. Example: for a list of DAY then
		// MONTH, MONTH is posted as foreground and DAY as a plain notification.
		DisplayOption[] displayOptions = format.getNotifications();
		for (int i = displayOptions.length - 1; i >= 0; i--) {
			DisplayOption displayOption = displayOptions[i];

			switch (displayOption) {
			case DAY: {
				showCurrentDayOfMonth(color, canUpdate);
				break;
			}
			case MONTH: {
				showCurrentMonth(lang, color, mon2CharsEnabled, canUpdate);
				break;
			}
			case DAY_OF_WEEK: {
				showCurrentDayOfWeek(lang, color, day2CharsEnabled, canUpdate);
				break;
			}
			default:
				break;
			}
			// Cleared after the first entry so only one notification per pass takes the foreground
			// slot.
			canUpdate = false;
		}
	}

	/**
	 * The manager takes the color before the month, so the arguments are reordered here.
	 */
	private static int getMonthIcon(Lang lang, int month, int pref, boolean is2Chars) {
		return DateBarResourcesManager.getMonthIcon(lang, pref, month, is2Chars);
	}

	private void showCurrentMonth(Lang lang, int pref, boolean is2Chars, boolean canUpdate) {
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;// because
																	// (0-11) ->
																	// 1->12

		Icon icon = getCustomIcon(month, is2Chars ? IconType.MONTH_2 : IconType.MONTH_3);
		String displayText = DateBarResourcesManager.getMonthString(lang, month);
		if (icon != null) {
			showNotification(NOTIF_ID_MONTH, icon, displayText, canUpdate);
		} else {
			showNotification(NOTIF_ID_MONTH, getMonthIcon(lang, month, pref, is2Chars), displayText, canUpdate);
		}
	}

	private static int getDayOfWeekIcon(Lang lang, int pref, boolean is2Chars) {
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the same value keys the
		// custom icon and the text.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return DateBarResourcesManager.getDayOfWeekIcon(lang, pref, day, is2Chars);
	}

	private void showCurrentDayOfWeek(Lang lang, int color, boolean day2CharsEnabled, boolean canUpdate) {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		String displayText = DateBarResourcesManager.getDayString(lang, day);

		// Getting file if exists
		Icon icon = getCustomIcon(day, day2CharsEnabled ? IconType.DAY_OF_WEEK_2 : IconType.DAY_OF_WEEK_3);
		if (icon != null) {
			showNotification(NOTIF_ID_DAY_OF_WEEK, icon, displayText, canUpdate);
		} else {
			showNotification(NOTIF_ID_DAY_OF_WEEK, getDayOfWeekIcon(lang, color, day2CharsEnabled), displayText, canUpdate);
		}
	}

	private void showCurrentDayOfMonth(int color, boolean canUpdate) {
		Calendar c = Calendar.getInstance();
		int dayOfMonth = c.get(Calendar.DATE);
		// The title shows the month length, e.g. " /31" in January or " /29" in a leap-year
		// February, while the icon is chosen by the day number.
		String displayText = " /" + c.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Getting file if exists
		Icon icon = getCustomIcon(dayOfMonth, IconType.DAY_OF_MONTH);

		if (icon != null) {
			showNotification(NOTIF_ID_DAY, icon, displayText, canUpdate);
		} else {
			int iconResId = DateBarResourcesManager.getDayIcon(color, dayOfMonth);
			showNotification(NOTIF_ID_DAY, iconResId, displayText, canUpdate);
		}
	}

	/**
	 * Returns null when no bitmap is stored for this number and type, which tells callers to fall
	 * back to a bundled drawable.
	 */
	private Icon getCustomIcon(int iconNumber, IconType iconType) {
		Icon icon = null;

		Bitmap bitmap = storageFacade.getBitmap(iconNumber, iconType);

		if (bitmap != null) {
			icon = Icon.createWithBitmap(bitmap);
		}

		return icon;
	}

	/**
	 * Posts a silent, ongoing notification with a drawable icon that opens DateBarActivity on tap;
	 * posting again under the same id replaces the earlier one.
	 */
	private void showNotification(int id, int iconResId, String displayText, boolean canUpdate) {
		Notification.Builder notifBuilder;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel();
			notifBuilder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			notifBuilder = new Notification.Builder(this);
		}

		notifBuilder.setSmallIcon(iconResId).setSound(null).setContentTitle(displayText).setContentText("")
				.setPriority(Notification.PRIORITY_DEFAULT).setContentIntent(getPendingIntent()).setOngoing(true);

		// Only the first notification of a pass goes through startForeground, and only on API 26+;
		// older versions always use notify.
		if (canUpdate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForeground(id, notifBuilder.build()); // must start foreground
			// otherwise system will
			// stop this service
		} else {
			getNotificationManager().notify(id, notifBuilder.build());
		}
	}

	private void showNotification(int id, Icon icon, String displayText, boolean canUpdate) {
		// Unlike the drawable overload, this cancels the id first, so the old entry is removed
		// before the bitmap version is posted.
		getNotificationManager().cancel(id);

		Notification.Builder notifBuilder;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel();
			notifBuilder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			notifBuilder = new Notification.Builder(this);
		}

		notifBuilder.setContentIntent(getPendingIntent()).setContentTitle(displayText).setContentText("").setSmallIcon(icon)
				.setSound(null).setOngoing(true);

		if (canUpdate && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForeground(id, notifBuilder.build()); // must start foreground
			// otherwise system will
			// stop this service
		} else {
			getNotificationManager().notify(id, notifBuilder.build());
		}
	}

	/**
	 * The channel has low importance, no sound, no badge and is hidden on the lock screen, and it
	 * is registered again before every post.
	 */
	private void createNotificationChannel() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Create the NotificationChannel, but only on API 26+ because
			// the NotificationChannel class is new and not in the support
			// library
			int importance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, DateBarActivity.CHANNEL_NAME, importance);
			channel.setDescription(CHANNEL_DESC);
			channel.setSound(null, null);
			channel.setShowBadge(false);
			channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

			// Register the channel with the system; you can't change the
			// importance
			// or
			// other notification behaviors after this
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);
		}

	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private PendingIntent getPendingIntent() {
		// Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same PendingIntent,
		// which opens DateBarActivity.
		return PendingIntent.getActivity(this, 0, new Intent(this, DateBarActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Same drawing pass as startDateBar, but it returns right after cancelling when the display
	 * format has no notification list.
	 */
	private void updateDateBar(Lang lang, int color, boolean day2CharsEnabled, boolean mon2CharsEnabled) {

		stopDateBar();
		// we must create new resources

		DisplayOption format = DisplayOption.fromInt(getFormatId());
		boolean canUpdate = true;

		DisplayOption[] displayOptions = format.getNotifications();
		if (displayOptions == null) {
			return;
		}

		for (int i = displayOptions.length - 1; i >= 0; i--) {
			DisplayOption displayOption = displayOptions[i];

			switch (displayOption) {
			case DAY: {
				showCurrentDayOfMonth(color, canUpdate);
				break;
			}
			case MONTH: {
				showCurrentMonth(lang, color, mon2CharsEnabled, canUpdate);
				break;
			}
			case DAY_OF_WEEK: {
				showCurrentDayOfWeek(lang, color, day2CharsEnabled, canUpdate);
				break;
			}
			default:
				break;
			}
			canUpdate = false;
		}
	}

	//////////////// SHARED PREFERENCES/////////////////

	private boolean isStarted() {
		SharedPreferences sp = getSharedPreferences(DateBarActivity.PREFS_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(DateBarActivity.SHARED_PREF_STARTED, false);
	}

	private int getFormatId() {
		SharedPreferences sp = getSharedPreferences(DateBarActivity.PREFS_NAME, Context.MODE_PRIVATE);
		// A missing format preference falls back to DateBarActivity.DEFAULT_FORMAT_ID.
		return sp.getInt(DateBarActivity.SHARED_PREF_FORMAT_ID, DateBarActivity.DEFAULT_FORMAT_ID);
	}

	/**
	 * Cancels all three date ids; the placeholder id 1234 is not cancelled here.
	 */
	private void stopDateBar() {
		NotificationManager notificationManager = getNotificationManager();
		notificationManager.cancel(NOTIF_ID_MONTH);
		notificationManager.cancel(NOTIF_ID_DAY);
		notificationManager.cancel(NOTIF_ID_DAY_OF_WEEK);

	}

	private void stopCustom(int id) {
		getNotificationManager().cancel(id);
	}

	/**
	 * Re-posts one date part with canUpdate true, so on API 26+ it becomes the foreground
	 * notification; any id other than the three date ids posts nothing.
	 */
	private void startCustom(int id, Lang lang, int color, boolean day2CharsEnabled, boolean mon2CharsEnabled) {
		switch (id) {
		case DateBarService.NOTIF_ID_DAY:
			showCurrentDayOfMonth(color, true);
			break;
		case DateBarService.NOTIF_ID_MONTH:
			showCurrentMonth(lang, color, mon2CharsEnabled, true);
			break;
		case DateBarService.NOTIF_ID_DAY_OF_WEEK:
			showCurrentDayOfWeek(lang, color, day2CharsEnabled, true);
			break;
		}
	}

}
