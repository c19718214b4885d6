package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest (no ad service here). Loads succeed unless a test
 * calls {@link #setLoadErrorForTest(int)}; every Google ad stand-in reads that switch.
 */
public class AdRequest {
    private static volatile int loadError = -1;

    /** Test switch: every later load fails with this code; -1 lets loads succeed again. */
    public static void setLoadErrorForTest(int errorCode) {
        loadError = errorCode;
    }

    static int getLoadError() {
        return loadError;
    }

    public static final class Builder {
        /**
         * The device id is dropped.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
