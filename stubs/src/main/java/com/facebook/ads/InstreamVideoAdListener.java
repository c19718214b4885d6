package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network 4.x's InstreamVideoAdListener: AdListener plus the end
 * of the video ad.
 */
public interface InstreamVideoAdListener extends AdListener {
    void onAdVideoComplete(Ad ad);
}
