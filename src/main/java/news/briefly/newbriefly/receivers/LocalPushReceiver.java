/*
 * Shows a local notification carrying the broadcast's text extra, but only if notifications are
 * enabled in the app preferences. Tapping it opens MainActivity with that text and a
 * local_push_analytics marker.
 */
package news.briefly.newbriefly.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import news.briefly.newbriefly.utils.AppLog;
import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.PushNotifier;
import news.briefly.newbriefly.models.PushEntity;
import news.briefly.newbriefly.ui.activities.MainActivity;

public class LocalPushReceiver extends BroadcastReceiver {
    private static final String TAG = LocalPushReceiver.class.getSimpleName() + "_AppTag";


    @Override
    public void onReceive(Context context, Intent intent) {
        String text = intent.getStringExtra("text");
        AppLog.debug(TAG, "Send local push " + text);

        // The marker lets MainActivity tell a tapped local reminder apart from other launches.
        final Intent openIntent = new Intent(context, MainActivity.class);
        openIntent.putExtra("local_push_analytics", true);
        openIntent.putExtra("text", text);
        // The PendingIntent copies the intent, so the extras have to be set first; an earlier
        // reminder's PendingIntent takes this one's text
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The PendingIntent is built even when notifications are off, but only used inside this
        // check.
        if (AppPreferences.areNotificationsEnabled(context)) {
            // Unlike GCM pushes, whose id comes from the payload, this entity uses the fixed id
            // 3203585, is never silent and has no image.
            new PushNotifier(context).showNotification(context, new PushEntity(text, 3203585, false, null), contentIntent, null);
        }
    }
}
