package com.appsflyer;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib (no attribution back end here): takes tracked events and
 * sends nothing.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
    }
}
