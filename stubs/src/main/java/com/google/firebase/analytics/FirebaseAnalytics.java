package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (no analytics back end here): logged events are kept in
 * memory, where a test can read them back.
 */
public final class FirebaseAnalytics {
    private static final List<Pair<String, Bundle>> logged = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // New object per call, unlike Firebase's single instance; the static log stays shared.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        logged.add(Pair.create(name, params == null ? null : new Bundle(params)));
    }

    public static List<Pair<String, Bundle>> getLoggedEventsForTest() {
        return logged;
    }
}
