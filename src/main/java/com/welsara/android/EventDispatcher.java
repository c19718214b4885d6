/*
 * A process-wide singleton that forwards tracking events to GrandTrackingService; apart from the
 * lazily made instance it holds no state.
 */
package com.welsara.android;

import android.content.Context;

import com.welsara.android.service.GrandTrackingService;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each event to GrandTrackingService, which sends it on its worker thread.
 */
public class EventDispatcher {

    private static EventDispatcher instance;

    private EventDispatcher() {
    }

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void dispatch(Context context, EventType eventType, Map<String, String> params) {
        // The params are copied into a new HashMap, so later changes to the caller's map don't
        // reach the queued event; a null map throws here.
        GrandTrackingService.start(context, eventType, new HashMap<>(params));
    }
}
