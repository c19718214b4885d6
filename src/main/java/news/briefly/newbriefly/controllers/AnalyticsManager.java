/*
 * Sends app events to three analytics services: AppsFlyer directly, and Google Analytics plus
 * Flurry together. logEvent and logCategoryEvent pass the same screen, category, action and label
 * to both trackScreen and logFlurryEvent. One lazily created instance is shared.
 */
package news.briefly.newbriefly.controllers;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;
import java.util.Map;

import news.briefly.newbriefly.MyApplication;

public class AnalyticsManager {
    private static AnalyticsManager instance;
    private static final String TAG = AnalyticsManager.class.getSimpleName();
    private AnalyticsManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void logAppsFlyerEvent(Context context, String eventName, String eventValue) {
        Map<String, Object> eventValues = new HashMap<>();
        eventValues.put("value ", eventValue);
        com.appsflyer.AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues);
    }

    /**
     * Same as logEvent with an empty label, so both services receive "" rather than null.
     */
    public void logCategoryEvent(String screenName, String category, String action) {
        trackScreen(screenName, category, action, "");
        logFlurryEvent(screenName, category, action, "");
    }

    public void logEvent(String screenName, String category, String action, String label) {
        trackScreen(screenName, category, action, label);
        logFlurryEvent(screenName, category, action, label);
    }

    /**
     * The screen name is set on the shared tracker before the hit is built, so this event and any
     * later hits carry it until it is set again.
     */
    public void trackScreen(String screenName, String category, String action, String label) {
        MyApplication.getTracker().setScreenName(screenName);
        MyApplication.getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build()
        );
    }

    /**
     * Flurry uses the screen name as the event name, and category, action and label travel as its
     * parameters.
     */
    private void logFlurryEvent(String screenName, String category, String action, String label) {
        Map<String, String> params = new HashMap<>();
        params.put("Category", category);
        params.put("Action", action);
        params.put("Label", label);
        FlurryAgent.logEvent(screenName, params);
    }

}
