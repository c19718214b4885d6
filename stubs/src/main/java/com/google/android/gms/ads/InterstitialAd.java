package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (no ad service here): a load reports through
 * the AdListener on the main looper, success unless a test set AdRequest.setLoadErrorForTest.
 * With no full-screen ad to show, show() reports the ad opened and then closed.
 */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No mediation network stands behind these ads. */
    public String getMediationAdapterClassName() {
        return null;
    }

    /**
     * No ad unit id is needed, where the real loadAd throws IllegalStateException if none was set;
     * the request is not read.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int error = AdRequest.getLoadError();
            loaded = error < 0;
            AdListener listener = adListener;
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(error);
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (listener != null) listener.onAdOpened();
            listener = adListener;
            if (listener != null) listener.onAdClosed();
        });
    }
}
