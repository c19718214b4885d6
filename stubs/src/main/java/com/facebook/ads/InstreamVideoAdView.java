package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network 4.x's InstreamVideoAdView (no ad service here): a real
 * View whose load reports on the main looper (success unless a test set
 * AdSettings.setLoadsFailForTest); with no video ad to play, show() reports the video complete.
 */
public class InstreamVideoAdView extends FrameLayout implements Ad {
    private InstreamVideoAdListener adListener;
    private boolean loaded;

    /**
     * Both placementId and adSize are ignored; no ad is requested for them.
     */
    public InstreamVideoAdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(InstreamVideoAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InstreamVideoAdListener listener = adListener;
            loaded = !AdSettings.loadsFail();
            if (listener == null) return;
            // Failure is always NO_FILL, where real loads can also fail with other errors.
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, AdError.NO_FILL);
        });
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            InstreamVideoAdListener listener = adListener;
            if (listener != null) listener.onAdVideoComplete(this);
        });
        return true;
    }
}
