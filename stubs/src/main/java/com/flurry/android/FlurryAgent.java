package com.flurry.android;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flurry Analytics' FlurryAgent (no analytics back end here): logged events and the
 * page view count are kept in memory, where a test can read them back.
 */
public final class FlurryAgent {
    private static final List<Pair<String, Map<String, String>>> logged = Collections.synchronizedList(new ArrayList<>());
    private static int pageViews;

    private FlurryAgent() {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        logged.add(Pair.create(eventId, new HashMap<>(parameters)));
    }

    public static synchronized void onPageView() {
        pageViews++;
    }

    public static List<Pair<String, Map<String, String>>> getLoggedEventsForTest() {
        return logged;
    }

    public static synchronized int getPageViewsForTest() {
        return pageViews;
    }
}
