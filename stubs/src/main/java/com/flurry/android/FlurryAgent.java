package com.flurry.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flurry Analytics' FlurryAgent (no analytics back end here): logged events and the
 * session count are kept in memory, where a test can read them back; page views are taken and
 * dropped.
 * As the SDK does from API level 14, init() handles sessions by itself: a session starts when an
 * activity of the app starts while none was started.
 */
public final class FlurryAgent {
    private static final List<Pair<String, Map<String, String>>> logged = Collections.synchronizedList(new ArrayList<>());
    private static int sessions;
    private static int startedActivities;
    private static Application application;

    private FlurryAgent() {
    }

    /**
     * apiKey is neither checked nor used.
     */
    public static synchronized void init(Context context, String apiKey) {
        Application app = (Application) context.getApplicationContext();
        if (app == application) {
            return;
        }
        application = app;
        startedActivities = 0;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                synchronized (FlurryAgent.class) {
                    // No continue-session interval applies: a start right after the last stop
                    // counts a new session, where Flurry keeps the old one if the app returns
                    // within that interval.
                    if (startedActivities++ == 0) sessions++;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                synchronized (FlurryAgent.class) {
                    startedActivities--;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        logged.add(Pair.create(eventId, new HashMap<>(parameters)));
    }

    public static void onPageView() {
    }

    public static List<Pair<String, Map<String, String>>> getLoggedEventsForTest() {
        return logged;
    }

    public static synchronized int getSessionsForTest() {
        return sessions;
    }
}
