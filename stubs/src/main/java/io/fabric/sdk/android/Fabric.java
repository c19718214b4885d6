package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (no crash-report back end here): takes the kits it is started with.
 */
public class Fabric {
    private static final Fabric singleton = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        // The kits are ignored in this stub; Fabric initializes each one.
        return singleton;
    }
}
