package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics v4's GoogleAnalytics (play-services-analytics 16.0.1 is served
 * without its -impl part, which holds these classes; no analytics back end here).
 */
public final class GoogleAnalytics {
    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        // Unlike the real singleton, every call makes another.
        return new GoogleAnalytics();
    }

    /** The configuration resource is not read: the stand-in sends nowhere. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
