/*
 * Creates and tracks the ad objects for each placement AdvertisingHelper requests: facebook native
 * ads, admob native express views, admob publisher banners and admob interstitials. Each created
 * item goes into a per-target map and is removed when it fails, or for interstitials also when it
 * is closed, so the map holds what is loading or loaded. Each item gets an SDK listener that
 * reports results to the AdvertisingLoaderCallback and logs analytics on load, failure and click.
 * For native ads, that listener calls back into the helper to try the next network in the params
 * list.
 */
package news.briefly.newbriefly.advertising;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.briefly.newbriefly.advertising.base.AdFormat;
import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.base.AdNetwork;
import news.briefly.newbriefly.advertising.items.FacebookNativeAdItem;
import news.briefly.newbriefly.advertising.items.InterstitialAdItem;
import news.briefly.newbriefly.advertising.items.NativeExpressAdItem;
import news.briefly.newbriefly.advertising.items.PublisherAdItem;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.controllers.AnalyticsManager;
import news.briefly.newbriefly.controllers.EventLogger;
import news.briefly.newbriefly.controllers.FirebaseTracker;
import news.briefly.newbriefly.controllers.GrandCentralTracker;
import news.briefly.newbriefly.debug_console.service.ConsoleLauncher;
import news.briefly.newbriefly.models.advertising.AdvertisingModel;
import news.briefly.newbriefly.models.advertising.Params;

public class AdvertisingLoadManager {
    private static final TagLogger logger = TagLogger.forTag("AdvertisingLoadManager");

    /**
     * Used as the event category by the native and banner listeners and the interstitial load
     * event; the interstitial closed, failed and clicked events pass an empty string instead.
     */
    private final String loadManagerTag = "AdvertisingLoadManager";
    /**
     * Substring looked for in a mediation adapter class name to tell facebook-served clicks from
     * admob ones.
     */
    private final String facebookAdapterName = "FacebookAdapter";

    /**
     * Shared with AdvertisingHelper through getAdViews; lists are created lazily per target and
     * are only emptied by removals, never dropped from the map.
     */
    private Map<AdvertisingModel.AdvertisingTarget, List<AdItem>> adViewsByTarget;
    /**
     * Back-reference the native failure listeners use to request the next network in the params
     * list.
     */
    private AdvertisingHelper helper;
    private Context context;

    AdvertisingLoadManager(Context context, AdvertisingHelper helper) {
        this.context = context;
        this.helper = helper;
        adViewsByTarget = new HashMap<>();
    }

    public Map<AdvertisingModel.AdvertisingTarget, List<AdItem>> getAdViews() {
        return adViewsByTarget;
    }

    /**
     * Creates the target's list on first use, then appends; the same item added twice would appear
     * twice.
     */
    private void addAdView(AdvertisingModel.AdvertisingTarget target, AdItem adItem) {
        if (!adViewsByTarget.containsKey(target))
            adViewsByTarget.put(target, new ArrayList<>());

        adViewsByTarget.get(target).add(adItem);
    }

    /**
     * Does nothing when the target has no list yet; otherwise removes the item by equality.
     */
    private void removeAdView(AdvertisingModel.AdvertisingTarget target, AdItem adItem) {
        if (adViewsByTarget.containsKey(target))
            adViewsByTarget.get(target).remove(adItem);
    }

    /**
     * The listener is attached before the item is added and the load started, so no SDK callback
     * arrives without it. The target's list is re-sorted after each add using AdItem's natural
     * ordering.
     */
    public void loadFacebookNativeAd(String adPlacementID, AdvertisingLoaderCallback callback, int position,
                                     AdvertisingModel.AdvertisingTarget target, List<Params> params, AdFormat adFormat) {
        NativeAd nativeAd = new NativeAd(context, adPlacementID);
        FacebookNativeAdItem adItem = new FacebookNativeAdItem(adPlacementID, position, nativeAd
                , adFormat, AdNetwork.facebook);

        setFacebookListener(adItem, callback, position, target, params, adFormat);

        addAdView(target, adItem);
        Collections.sort(adViewsByTarget.get(target));

        nativeAd.loadAd();
    }

    /**
     * Builds an admob native express view at a fixed 330 by 300 size, with a test device added to
     * the request. The item is added and sorted before its listener is set, and the listener is
     * still attached before loadAd.
     */
    public void loadAdmobNativeAd(String adPlacementID, AdvertisingLoaderCallback callback, int position,
                                  AdvertisingModel.AdvertisingTarget target, List<Params> params, AdFormat adFormat) {
        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId(adPlacementID);
        adView.setAdSize(new AdSize(330, 300));

        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();

        NativeExpressAdItem adItem = new NativeExpressAdItem(adPlacementID, position, adView, adFormat, AdNetwork.admob);
        addAdView(target, adItem);
        Collections.sort(adViewsByTarget.get(target));

        setAdmobNativeListener(adItem, callback, position, target, params, adFormat);

        adView.loadAd(request);
    }

    /**
     * Banner items are added without sorting, unlike the native ones. The listener reports success
     * or failure to the callback, and a failure does not move on to another network.
     */
    public void loadAdmobBannerAd(String adPlacementID, AdvertisingLoaderCallback callback, int position,
                                  AdSize adSize, AdvertisingModel.AdvertisingTarget target, AdFormat adFormat) {
        PublisherAdView adView = new PublisherAdView(context);
        adView.setAdSizes(adSize);
        adView.setAdUnitId(adPlacementID);

        PublisherAdItem adItem = new PublisherAdItem(adPlacementID, position, adView, adFormat,
                AdNetwork.admob);
        addAdView(target, adItem);

        setAdmobBannerListener(adItem, callback, position, target);

        adView.loadAd(new PublisherAdRequest.Builder().build());
    }

    /**
     * Loads only while the target has no item, so at most one interstitial per target exists at
     * once. Example: the first call adds an item; a call while it is loading or loaded does
     * nothing; once onAdClosed or onAdFailedToLoad removes it, the next call requests a fresh one.
     */
    public void loadAdmobInterstitialAd(String adPlacementID, AdvertisingLoaderCallback callback, int position,
                                        AdvertisingModel.AdvertisingTarget target, AdFormat adFormat) {
        if (adViewsByTarget.get(target) == null || adViewsByTarget.get(target).isEmpty()) {

                InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(adPlacementID);
                InterstitialAdItem adItem = new InterstitialAdItem(interstitialAd.getAdUnitId(), position,
                        interstitialAd, adFormat, AdNetwork.admob);
                addAdView(target, adItem);

                setAdmobInterstitialListener(adItem, callback, position, target);
                interstitialAd.loadAd(new AdRequest.Builder().build());

                logger.error("Interstitial admob ad load request.");
        }

    }

    /**
     * Counts items still loading as well as loaded ones, so true does not mean a feed ad is ready
     * to display.
     */
    public boolean hasFeedAds() {
        return adViewsByTarget != null
                && adViewsByTarget.get(AdvertisingModel.AdvertisingTarget.FEED) != null
                && !adViewsByTarget.get(AdvertisingModel.AdvertisingTarget.FEED).isEmpty();
    }

    private void setFacebookListener(FacebookNativeAdItem adItem, AdvertisingLoaderCallback callback, int position,
                                     AdvertisingModel.AdvertisingTarget target, List<Params> params, AdFormat adFormat) {
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Detaching the listener and removing the item first keeps the failed ad out of
                // the map before the fallback may add its replacement.
                adItem.getAd().setAdListener(null);

                removeAdView(target, adItem);
                logger.debug("failed to load facebook native ads");
                AnalyticsManager.getInstance().logEvent(loadManagerTag, "Advertisement",
                        "native_intext_failed", "fb");

                // Passes on the same params list, from which loadAdByNetwork already removed this
                // facebook entry, so the next network is tried; an empty list ends the chain.
                helper.loadAdByNetwork(params, position, target, adFormat);
                ConsoleLauncher.sendTaggedLog(context, adItem.getPlacementId(), error.getErrorCode(),
                        "FbNative_" + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AnalyticsManager.getInstance().logEvent(loadManagerTag, "Advertisement",
                        "native_intext_loaded", "fb");

                // Targets other than FEED, LARGE_GALLERY and NEWS_BODY get no load callback.
                switch (target) {
                    case FEED:
                    case LARGE_GALLERY:
                        callback.onFacebookNativeLoaded(target);
                        break;

                    case NEWS_BODY:
                        callback.onNewsBodyLoaded();
                        break;
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                EventLogger.getInstance(context).logEvent("ads_clicked");
                AnalyticsManager.getInstance().logEvent(loadManagerTag, "Advertisement",
                        "native_intext_clicked", "fb");

                GrandCentralTracker.getInstance(context).trackAdClick(adItem.getPlacementId(), "fb", 0);
                FirebaseTracker.getInstance(context).trackEventWithLabel("Advertisement",
                        "native_intext_clicked", "fb");
            }
        };

        adItem.getAd().setAdListener(listener);
    }

    /**
     * Mirrors the facebook listener: a failure removes the item and hands the remaining params to
     * the helper for the next network.
     */
    private void setAdmobNativeListener(NativeExpressAdItem adItem, AdvertisingLoaderCallback callback,
                                        int position, AdvertisingModel.AdvertisingTarget target, List<Params> params
            , AdFormat adFormat) {
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adItem.getAd().setAdListener(null);

                removeAdView(target, adItem);
                logger.debug("failed to load admob native ads");
                AnalyticsManager.getInstance().logEvent(loadManagerTag, "Advertisement",
                        "native_intext_failed", "admob");

                // When admob was the last entry, the list is now empty and nothing further loads
                // for this slot.
                helper.loadAdByNetwork(params, position, target, adFormat);
                ConsoleLauncher.sendTaggedLog(context, adItem.getPlacementId(), errorCode, "AdmobNative");
            }

            // A click is recorded when the ad takes the user out of the app.
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                EventLogger.getInstance(context).logEvent("ads_clicked");
                AnalyticsManager.getInstance().logEvent(loadManagerTag, "Advertisement",
                        "native_intext_clicked", "admob");

                // The network label here comes from the mediation adapter, so a facebook-mediated
                // click is tracked as facebook even though the surrounding analytics events say
                // admob.
                GrandCentralTracker.getInstance(context).trackAdClick(adItem.getPlacementId(), getNativeNetwork(adItem.getAd()), 0);
                FirebaseTracker.getInstance(context).trackEventWithLabel("Advertisement",
                        "native_intext_clicked", "admob");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                AnalyticsManager.getInstance().logEvent(loadManagerTag, "Advertisement",
                        "native_intext_loaded", "admob");
                super.onAdLoaded();

                // NEWS_BODY native loads go to onNewsBodyNativeLoaded, a separate method from the
                // facebook path's onNewsBodyLoaded.
                switch (target) {
                    case FEED:
                    case LARGE_GALLERY:
                        callback.onAdmobNativeLoaded(target);
                        break;

                    case NEWS_BODY:
                        callback.onNewsBodyNativeLoaded(target);
                        break;
                }
            }
        };

        adItem.getAd().setAdListener(adListener);
    }

    private void setAdmobBannerListener(PublisherAdItem adItem, AdvertisingLoaderCallback callback,
                                        int position, AdvertisingModel.AdvertisingTarget target) {
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The failure reaches the callback before the item is removed, so a handler
                // reading getAdViews at that point still sees the failed banner.
                callback.onAdFailed(errorCode, target);
                adItem.getAd().setAdListener(null);

                removeAdView(target, adItem);
                AnalyticsManager.getInstance().logEvent(loadManagerTag, "Advertisement",
                        "banner_web_failed", "admob");

                logger.debug("failed to load admob publisher ads");
                ConsoleLauncher.sendTaggedLog(context, adItem.getPlacementId(), errorCode, "AdmobBanner");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                EventLogger.getInstance(context).logEvent("ads_clicked");

                AnalyticsManager.getInstance().logEvent(loadManagerTag, "Advertisement",
                        "banner_web_clicked", "admob");

                GrandCentralTracker.getInstance(context).trackAdClick(adItem.getPlacementId(),
                        "admob", 0);
                FirebaseTracker.getInstance(context).trackEventWithLabel("Advertisement",
                        "banner_web_clicked", "admob");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AnalyticsManager.getInstance().logEvent(loadManagerTag, "Advertisement",
                        "banner_web_loaded", "admob");

                // READ_FULL_TEXT gets a load callback only on this banner path; neither native
                // listener reports it.
                switch (target) {
                    case FEED:
                    case LARGE_GALLERY:
                    case READ_FULL_TEXT:
                        callback.onAdmobBannerLoaded(target);
                        break;

                    case NEWS_BODY:
                        callback.onBannerLoaded(target);
                        break;
                }
            }
        };

        adItem.getAd().setAdListener(adListener);
    }

    private void setAdmobInterstitialListener(InterstitialAdItem adItem, AdvertisingLoaderCallback callback,
                                              int position, AdvertisingModel.AdvertisingTarget target) {
        com.google.android.gms.ads.AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Removing the item on close lets loadAdmobInterstitialAd accept the next request
                // for this target.
                removeAdView(target, adItem);
                adItem.getAd().setAdListener(null);

                AnalyticsManager.getInstance().logEvent("", "Advertisement",
                        "interstitial_closed", "admob");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                callback.onAdFailed(errorCode, target);

                // Removal on failure reopens the slot the same way; no other network is tried.
                removeAdView(target, adItem);
                adItem.getAd().setAdListener(null);
                AnalyticsManager.getInstance().logEvent("", "Advertisement",
                        "interstitial_failed", "admob");

                ConsoleLauncher.sendTaggedLog(context, adItem.getPlacementId(), errorCode, "AdmobInterstitial");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                EventLogger.getInstance(context).logEvent("ads_clicked");

                AnalyticsManager.getInstance().logEvent("", "Advertisement",
                        "interstitial_clicked", "admob");

                GrandCentralTracker.getInstance(context).trackAdClick(adItem.getPlacementId(), getInterstitialNetwork(adItem.getAd()), 0);
                FirebaseTracker.getInstance(context).trackEventWithLabel("Advertisement",
                        "interstitial_clicked", "admob");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // onInterstitialLoaded carries neither the target nor the item.
                callback.onInterstitialLoaded();
                AnalyticsManager.getInstance().logEvent(loadManagerTag, "Advertisement",
                        "interstitial_loaded", "admob");
            }
        };

        adItem.getAd().setAdListener(adListener);
    }

    // Reports "facebook" when the ad was served through the Facebook mediation adapter
    private String getInterstitialNetwork(InterstitialAd interstitialAd) {
        // A null ad, or a null or empty adapter name, yields admob, as does any adapter name
        // without FacebookAdapter in it.
        return (interstitialAd == null)
                ? "admob"
                : TextUtils.isEmpty(interstitialAd.getMediationAdapterClassName())
                ? "admob"
                : interstitialAd.getMediationAdapterClassName().contains(facebookAdapterName)
                ? "facebook"
                : "admob";
    }

    /**
     * Same rule as getInterstitialNetwork, applied to a native express view.
     */
    private String getNativeNetwork(NativeExpressAdView nativeAd) {
        return (nativeAd == null)
                ? "admob"
                : TextUtils.isEmpty(nativeAd.getMediationAdapterClassName())
                ? "admob"
                : nativeAd.getMediationAdapterClassName().contains(facebookAdapterName)
                ? "facebook"
                : "admob";
    }
}
