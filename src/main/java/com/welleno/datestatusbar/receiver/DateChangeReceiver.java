/*
 * Turns every broadcast it receives into a start command for DateBarService carrying an action id:
 * boot completion maps to the boot id and any other action to the update id.
 */
package com.welleno.datestatusbar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welleno.datestatusbar.activities.DateBarService;

public class DateChangeReceiver extends BroadcastReceiver {

    private static final boolean DEBUG = false;

    public DateChangeReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        int actionId = DateBarService.ACTION_ID_UPDATE;

        // Calling equalsIgnoreCase on the constant means a null action simply counts as an update.
        if (Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction())) {
            actionId = DateBarService.ACTION_ID_BOOT_COMPLETED;
        }

        Intent serviceIntent = new Intent(context, DateBarService.class);
        serviceIntent.putExtra(DateBarService.ACTION_ID, actionId);
        // From Android 8 a background start must use startForegroundService, which obliges the
        // service to call startForeground shortly after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
