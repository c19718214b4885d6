/*
 * Restarts the persistent news notification when this broadcast arrives and the user setting for
 * it is on. It does this by sending ImmortalNotificationService the action that builds or
 * refreshes the notification.
 */
package news.briefly.newbriefly.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.services.ImmortalNotificationService;

public class BootBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = BootBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // With the setting off, the broadcast is ignored and no service is started.
        if (AppPreferences.isImmortalNotification(context)) {
            ImmortalNotificationService.start(context, "update_or_create_service");
            Log.i(TAG, "start show immortal notification after boot");
        }
    }
}
