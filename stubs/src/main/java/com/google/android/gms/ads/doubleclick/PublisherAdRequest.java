package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for Google Mobile Ads' DFP PublisherAdRequest; failures are switched by
 * AdRequest.setLoadErrorForTest.
 */
public final class PublisherAdRequest {
    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
