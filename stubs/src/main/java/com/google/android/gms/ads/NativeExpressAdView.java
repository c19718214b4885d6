package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' NativeExpressAdView (no ad service here); see BaseAdView.
 */
public final class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        setSize(adSize);
    }

    public void loadAd(AdRequest request) {
        startLoad();
    }
}
