package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network 4.x's AdSettings (no ad service here). Loads succeed
 * and bring a test ad, as the real SDK does for a test device, unless a test calls
 * {@link #setLoadsFailForTest(boolean)}; every Audience Network stand-in reads that switch.
 */
public class AdSettings {
    private static volatile boolean loadsFail;

    /** Every device gets test ads here. */
    public static void addTestDevice(String deviceIdHash) {
    }

    /** Test switch: while true, every load reports AdError.NO_FILL. */
    public static void setLoadsFailForTest(boolean fail) {
        loadsFail = fail;
    }

    static boolean loadsFail() {
        return loadsFail;
    }
}
