package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics v4's Tracker (no analytics back end here): each hit, with the
 * tracker's screen name ("&cd") set into it, is kept in memory, where a test can read it back.
 */
public class Tracker {
    private final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<>());
    private String screenName;

    Tracker() {
    }

    /**
     * Ignored: no advertising id is collected.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) hit.put("&cd", screenName);
        sent.add(hit);
    }

    public List<Map<String, String>> getSentHitsForTest() {
        return sent;
    }
}
