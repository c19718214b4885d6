/*
 * Reacts to a network-change broadcast when a connection is present. It starts the statistics
 * upload if its flag is on, and starts registration if the push id or access token is missing. It
 * then calls each registered listener. Listeners are held through weak references, so registering
 * does not keep them alive.
 */
package news.briefly.newbriefly.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.listeners.VoidCallback;
import news.briefly.newbriefly.services.RegistrationIntentService;
import news.briefly.newbriefly.services.StatisticsService;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Entries are only ever added. A reference whose listener was collected stays in the list and
     * is skipped on every later broadcast.
     */
    List<WeakReference<VoidCallback>> listeners = new ArrayList<>( );


    public NetworkReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("NetworkChangeReceiver", "Receieved notification about network status");
        // While offline nothing runs, listeners included.
        if (AppUtils.isNetworkConnected(context)) {
            if (AppPreferences.isStatisticsServiceEnabled(context)) {
                StatisticsService.start(context);
            }
            String token = AppPreferences.getBrieflyActiveToken(context);
            // Either value missing triggers the full "perform_auth" registration rather than the
            // update path, so a success stores both a fresh token and a push id.
            if (TextUtils.isEmpty(AppPreferences.getRegId(context)) || TextUtils.isEmpty(token)) {
                RegistrationIntentService.start(context, "perform_auth");
            }
            if (listeners != null || !listeners.isEmpty( )) {
                for (WeakReference<VoidCallback> callbackWeakReference : listeners) {
                    VoidCallback voidCallback = callbackWeakReference.get( );
                    // Listeners are weakly held and may already be collected
                    if (voidCallback != null) {
                        voidCallback.onDone( );
                    }
                }
            }
        }
    }


    public void addListener(VoidCallback listener) {
        listeners.add(new WeakReference<>(listener));
    }
}
