package com.b.a;

import android.content.Context;

import com.pagestats.sdk.model.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the pagestats analytics SDK's entry class, under the name the code calls it by
 * (no real name known; no analytics back end here): a() gives the one instance, a(context, appId,
 * appKey) is its start, and tracked events are kept in memory, where a test can read them back.
 */
public final class b_2 {
    private static final b_2 instance = new b_2();

    private final List<AnalyticsEvent> tracked = Collections.synchronizedList(new ArrayList<>());

    private b_2() {
    }

    public static b_2 a() {
        return instance;
    }

    public void a(Context context, int appId, String appKey) {
    }

    public void track(AnalyticsEvent event) {
        tracked.add(event);
    }

    public List<AnalyticsEvent> getTrackedEventsForTest() {
        return tracked;
    }
}
