package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

/**
 * Stand-in for Google Mobile Ads' DFP PublisherAdView (no ad service here); see BaseAdView.
 */
public final class PublisherAdView extends BaseAdView {
    public PublisherAdView(Context context) {
        super(context);
    }

    /** The first size is the one shown. */
    public void setAdSizes(AdSize... adSizes) {
        setSize(adSizes[0]);
    }

    public void loadAd(PublisherAdRequest request) {
        startLoad();
    }
}
