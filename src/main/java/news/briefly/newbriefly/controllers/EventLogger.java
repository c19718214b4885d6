/*
 * A lazily made singleton wrapping one AppEventsLogger; each logEvent forwards only an event name,
 * with no parameters or value.
 */
package news.briefly.newbriefly.controllers;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

/**
 * Sends named app events to Facebook App Events, beside the Google Analytics, Flurry and Firebase
 * events that AnalyticsManager and FirebaseTracker send. Like FirebaseTracker, the singleton keeps
 * the first context passed in (its application context).
 */
public class EventLogger {

    private static EventLogger instance;

    private final AppEventsLogger logger;

    private EventLogger(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }

    public static EventLogger getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so an Activity passed here is not held past
            // its life; contexts passed on later calls are ignored.
            instance = new EventLogger(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String eventName) {
        // The name is passed on unchanged.
        logger.logEvent(eventName);
    }
}
