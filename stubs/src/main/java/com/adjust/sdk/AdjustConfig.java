package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for Adjust's AdjustConfig (no attribution back end here): takes the app token and
 * environment the SDK is started with, which nothing here reads.
 */
public class AdjustConfig {
    public AdjustConfig(Context context, String appToken, String environment) {
    }
}
