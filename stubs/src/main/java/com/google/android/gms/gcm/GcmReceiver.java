package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Stand-in for GCM's GcmReceiver (no push service here): hands a received push to this app's
 * GcmListenerService.
 */
public class GcmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(GcmListenerService.ACTION_RECEIVE).setPackage(context.getPackageName());
        if (intent.getExtras() != null) service.putExtras(intent.getExtras());
        // No wake lock is taken, unlike the real receiver.
        context.startService(service);
    }
}
