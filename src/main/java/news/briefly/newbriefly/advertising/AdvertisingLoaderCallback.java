/*
 * Receives results from AdvertisingLoadManager's ad listeners: separate success methods for
 * facebook native, admob native, admob banner, news-body and interstitial loads, plus onAdFailed
 * with the SDK error code for failed admob banners and interstitials.
 */
package news.briefly.newbriefly.advertising;

import news.briefly.newbriefly.models.advertising.AdvertisingModel;

public interface AdvertisingLoaderCallback {
    void onAdFailed(int code, AdvertisingModel.AdvertisingTarget target);

    void onFacebookNativeLoaded(AdvertisingModel.AdvertisingTarget target);

    void onAdmobNativeLoaded(AdvertisingModel.AdvertisingTarget target);

    void onAdmobBannerLoaded(AdvertisingModel.AdvertisingTarget target);

    void onBannerLoaded(AdvertisingModel.AdvertisingTarget target);

    void onNewsBodyLoaded();

    void onNewsBodyNativeLoaded(AdvertisingModel.AdvertisingTarget target);

    void onInterstitialLoaded();
}
