/*
 * Base for icon-creation screens that gives subclasses the system notification manager and a way
 * to cancel the notification posted under TabsActivity.NOTIF_ID.
 */
package com.welleno.datestatusbar.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

public abstract class AbstractCreateIconActivity extends FragmentActivity {

	abstract String getTag();
	
	protected NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	protected void stopCreateIconsNotifications() {
		getNotificationManager().cancel(TabsActivity.NOTIF_ID);
	}

}
