/*
 * Sends category, action and label events to Firebase Analytics, with the action as the event name
 * and all three values in its bundle. getInstance creates the tracker once and keeps the first
 * Context it was given.
 */
package news.briefly.newbriefly.controllers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker {

    private static final String TAG = FirebaseTracker.class.getSimpleName();

    private Context context;

    private static FirebaseTracker instance;

    public FirebaseTracker (Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance, whatever context they pass.
     */
    public static FirebaseTracker getInstance(Context context){
        if (instance == null) {
            instance = new FirebaseTracker(context);
        }
        return instance;
    }

    public void trackEvent(String category, String action){

        // Sends an empty string as the label.
        trackEventWithLabel(category, action, "");
    }

    public void trackEventWithLabel(String category, String action, String label){

        Log.i(TAG, category + ", " + action);

        Bundle bundle = new Bundle();
        bundle.putString("Category", category);
        bundle.putString("action", action);
        bundle.putString("Label", label);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(action, bundle);
    }
}
