package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network 4.x's Ad (no ad service here): what every ad is.
 */
public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();
}
