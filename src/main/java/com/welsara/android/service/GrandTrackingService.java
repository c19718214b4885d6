/*
 * Runs tracking work off the main thread. start packs an event type and a parameter map into an
 * Intent and starts the service. onHandleIntent then unpacks them on the IntentService worker
 * thread and passes them to the handler HandlerFactory picks for the event. For a session start,
 * events cached in UserStorage under the map's bundle_id are first cleared from storage and
 * replayed through their own handlers, before the new event is handled. Exceptions during handling
 * are printed and dropped, so one failure does not stop later intents.
 */
package com.welsara.android.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welsara.android.EventType;
import com.welsara.android.handler.HandlerFactory;
import com.welsara.android.model.CachedEvent;
import com.welsara.android.data.UserStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class GrandTrackingService extends IntentService {

    private static final String TAG = GrandTrackingService.class.getSimpleName();
    public GrandTrackingService() {
        super(GrandTrackingService.class.getSimpleName());
    }

    /**
     * The map must be a HashMap so it travels as a Serializable extra. onHandleIntent reads it
     * back under the same two keys.
     */
    public static void start(Context context, EventType event, HashMap<String, String> trackingParams) {
        Intent intent = new Intent(context, GrandTrackingService.class);
        intent.putExtra("conversion_params", trackingParams);
        intent.putExtra("event_type", event);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing extra yields null here. For a session start, trackingParams.get then
            // throws, and the catch below only prints it.
            HashMap<String, String> trackingParams = (HashMap<String, String>) intent.getSerializableExtra("conversion_params");
            EventType event = (EventType) intent.getSerializableExtra("event_type");
            try {
                // a new session flushes requests cached earlier
                if (event == EventType.SESSION_START) {
                    sendCachedRequests(trackingParams.get("bundle_id"));
                }
                // Runs after any replay, so older cached events reach their handlers before the
                // new session start.
                HandlerFactory.getHandler(event)
                        .handle(getApplicationContext(), trackingParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendCachedRequests(String bundleId) {
        ArrayList<CachedEvent> cachedEvents  = UserStorage.getInstance().readEvents(getApplicationContext(), bundleId);
        // Cleared before the replay: a replayed session end caches itself again until its
        // response arrives. If a handler throws during the loop, the events not yet replayed are
        // lost.
        UserStorage.getInstance().clearEvents(getApplicationContext(), bundleId);
        // A null or empty list means there is nothing to replay.
        if (cachedEvents != null && cachedEvents.size() != 0) {
            for (CachedEvent event : cachedEvents) {
                // Replays in stored list order, each event with the parameters it was cached with.
                HandlerFactory.getHandler(event.getEvent())
                        .handle(getApplicationContext(), event.getParams());

                // Logged after handle returns, so an event whose handler throws is never logged.
                Log.d(TAG, "Execute cached request: event " + event.getEvent() + " ,params " + event.getParams());
            }
        }
    }
}
