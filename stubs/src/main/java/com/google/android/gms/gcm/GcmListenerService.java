package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for GCM's GcmListenerService (no push service here): a started intent with the
 * RECEIVE action hands its extras to onMessageReceived on a worker thread, as a push would.
 */
public abstract class GcmListenerService extends Service {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Bundle data = intent == null ? null : intent.getExtras();
        if (data == null || !ACTION_RECEIVE.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String from = data.getString("from");
        data.remove("from");
        new Thread(() -> {
            try {
                onMessageReceived(from, data);
            } finally {
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
