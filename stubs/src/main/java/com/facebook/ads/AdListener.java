package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network 4.x's AdListener: what a load and a click report.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
