package com.pagestats.sdk;

import android.content.Context;

import com.pagestats.sdk.model.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the pagestats analytics SDK's entry class (no analytics back end here): getInstance()
 * gives the one instance, init(context, appId, appKey) is its start, and tracked events are kept in
 * memory, where a test can read them back.
 */
public final class PageStatsSdk {
    private static final PageStatsSdk instance = new PageStatsSdk();

    private final List<AnalyticsEvent> tracked = Collections.synchronizedList(new ArrayList<>());

    private PageStatsSdk() {
    }

    public static PageStatsSdk getInstance() {
        return instance;
    }

    public void init(Context context, int appId, String appKey) {
    }

    public void track(AnalyticsEvent event) {
        tracked.add(event);
    }

    public List<AnalyticsEvent> getTrackedEventsForTest() {
        return tracked;
    }
}
