/*
 * Reference-counts overlapping sessions and forwards the boundary events to EventDispatcher. Both
 * methods change the static counter under one lock, and they dispatch while still holding it.
 * Calls must be paired: an end with no start leaves the count at -1, so the next start sends
 * nothing.
 */
package com.welsara.android.data;

import android.content.Context;

import com.welsara.android.EventDispatcher;
import com.welsara.android.EventType;

import java.util.Map;

public class SessionTracker {

    public static SessionTracker instance;
    private static final Object lock = new Object();
    // Number of currently open sessions; only the first start and the last end are dispatched.
    private static int sessionCount = 0;

    private SessionTracker() {

    }

    public static synchronized SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public void startSession(Context context, Map<String, String> params) {
        synchronized (lock) {
            // Example: two starts move the count 0→1 (dispatched) then 1→2 (silent). Two ends then
            // move it 2→1 (silent) and 1→0 (dispatched).
            if (sessionCount == 0) {
                dispatchEvent(context, EventType.SESSION_START, params);
            }
            sessionCount++;
        }
    }

    public void endSession(Context context, Map<String, String> params) {
        synchronized (lock) {
            sessionCount--;
            if (sessionCount == 0) {
                dispatchEvent(context, EventType.SESSION_END, params);
            }
        }
    }

    private void dispatchEvent(Context context, EventType eventType, Map<String, String> params) {
        EventDispatcher.getInstance().dispatch(context, eventType, params);
    }
}
