package com.adjust.sdk;

/**
 * Stand-in for Adjust's Adjust (no attribution back end here): takes the start and the activity
 * resume and pause calls, and sends nothing.
 */
public final class Adjust {
    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
