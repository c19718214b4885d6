package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (no crash-report back end here): the kit MyApplication hands to
 * Fabric.with.
 */
public class Crashlytics extends Kit {
}
