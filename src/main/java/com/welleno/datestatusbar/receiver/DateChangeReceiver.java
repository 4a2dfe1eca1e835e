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
        // 12: midnight date change, 13: boot completed
        int actionId = 12;

        if (Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction())) {
            actionId = 13;
        }

        Intent serviceIntent = new Intent(context, DateBarService.class);
        serviceIntent.putExtra("ACTION_ID", actionId);
        // From Android O, a background app must use startForegroundService, and the service must
        // then call startForeground promptly or the system stops it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
