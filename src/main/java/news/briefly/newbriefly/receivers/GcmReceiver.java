/*
 * Turns an incoming push broadcast into a PushEntity built from the id, text, image URL and silent
 * flag in the extras. The id is first passed to ConsoleLauncher, then PushNotifier handles the
 * push. It logs under the GcmIntentService tag, matching that service, which parses the same way.
 */
package news.briefly.newbriefly.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import news.briefly.newbriefly.utils.AppLog;
import news.briefly.newbriefly.utils.PushNotifier;
import news.briefly.newbriefly.debug_console.service.ConsoleLauncher;
import news.briefly.newbriefly.models.PushEntity;
import news.briefly.newbriefly.services.GcmIntentService;

public class GcmReceiver extends com.google.android.gms.gcm.GcmReceiver {
    private static final String TAG = GcmIntentService.class.getSimpleName() + "_AppTag";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        // Extras arrive as strings; a missing id becomes -1 before parsing.
        int id = Integer.parseInt(data.getString("id", "-1"));
        ConsoleLauncher.sendById(context, id);
        String message = data.getString("msg");
        String imageUrl = data.getString("big_image");
        // parseBoolean gives true only for "true", ignoring case, so a missing silent key means a
        // normal, visible push.
        boolean isSilent = Boolean.parseBoolean(data.getString("silent"));
        AppLog.verbose(TAG, "Message received");
        new PushNotifier(context).handlePush(new PushEntity(message, id, isSilent, imageUrl));
    }
}
