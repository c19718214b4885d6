package com.appsflyer;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib (no attribution back end here): tracked events are kept
 * in memory, where a test can read them back.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private final List<Pair<String, Map<String, Object>>> tracked = Collections.synchronizedList(new ArrayList<>());

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        tracked.add(Pair.create(eventName, new HashMap<>(eventValues)));
    }

    public List<Pair<String, Map<String, Object>>> getTrackedEventsForTest() {
        return tracked;
    }
}
