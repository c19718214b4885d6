/*
 * Handles a push message delivered to the listener service. It reads the id, text, big image URL
 * and silent flag from the data bundle, passes the id to ConsoleLauncher, and hands a PushEntity
 * to PushNotifier. The parsing matches GcmReceiver step for step.
 */
package news.briefly.newbriefly.services;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import news.briefly.newbriefly.utils.AppLog;
import news.briefly.newbriefly.utils.PushNotifier;
import news.briefly.newbriefly.debug_console.service.ConsoleLauncher;
import news.briefly.newbriefly.models.PushEntity;

public class GcmIntentService extends GcmListenerService {
    private static final String TAG = GcmIntentService.class.getSimpleName() + "_AppTag";

    @Override
    public void onMessageReceived(String from, final Bundle data) {
        // Values arrive as strings; a missing id becomes -1, and a missing silent key parses as
        // false.
        int id = Integer.parseInt(data.getString("id", "-1"));
        ConsoleLauncher.sendById(this, id);
        String message = data.getString("msg");
        String imageUrl = data.getString("big_image");
        boolean isSilent = Boolean.parseBoolean(data.getString("silent"));
        AppLog.verbose(TAG, "Message received");
        new PushNotifier(this).handlePush(new PushEntity(message, id, isSilent, imageUrl));
    }


}
