/*
 * Builds the ad slot configuration for the feed, gallery, interstitial and article-body targets,
 * stores it per target, and later turns each stored entry into a load request on
 * AdvertisingLoadManager. Callers first register entries through loadFeedAds, loadLargeGalleryAds
 * or loadInterstitialAd, then call loadAds for a target. Each entry's stored format picks the
 * native, banner or interstitial path. Its ordered list of network params acts as a fallback
 * chain, used one entry per attempt. Loaded ad objects live in the manager's map, which this class
 * exposes and walks to pause, resume and destroy banner views.
 */
package news.briefly.newbriefly.advertising;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.briefly.newbriefly.advertising.base.AdFormat;
import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.base.AdNetwork;
import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.models.advertising.AdvertisingModel;
import news.briefly.newbriefly.models.advertising.Adverts;
import news.briefly.newbriefly.models.advertising.Params;

public class AdvertisingHelper {
    private final String tag = "AdvertisingHelper";
    private final TagLogger logger = TagLogger.forTag(tag);

    /**
     * Created in the constructor with a back-reference to this helper, so the manager's native
     * failure listeners can call loadAdByNetwork again for the next network.
     */
    private AdvertisingLoadManager loadManager;
    private AdvertisingLoaderCallback loaderCallback;
    /**
     * Stored configuration keyed by target; each key holds every model added for it in insertion
     * order, and no code here removes one.
     */
    private Map<AdvertisingModel.AdvertisingTarget, ArrayList<AdvertisingModel>> adsByTarget;

    private Context context;

    public AdvertisingHelper(Context context, AdvertisingLoaderCallback callback) {
        this.context = context;
        this.loadManager = new AdvertisingLoadManager(context, this);
        this.loaderCallback = callback;
        adsByTarget = new HashMap<>();
    }

    /**
     * Adds one native gallery entry per given position, each trying facebook first and admob
     * second; nothing loads until loadAds(LARGE_GALLERY) runs, and an empty list adds nothing.
     */
    public void loadLargeGalleryAds(List<Integer> positions) {
        for (int position : positions) {
            addAdvert(position,
                    Arrays.asList(
                            new Params("YOUR_FB_PLACEMENT_ID_GALLERY", AdNetwork.facebook.getLabel()),
                            new Params("YOUR_ADMOB_AD_UNIT_ID_GALLERY", AdNetwork.admob.getLabel())
                    ),
                    AdvertisingModel.AdvertisingTarget.LARGE_GALLERY,
                    AdFormat.NATIVE
            );
        }
    }

    /**
     * Registers a facebook-only entry at position -1 under INTERSTITIAL; its format is stored as
     * NATIVE, and loadAds picks the load path from the stored format, not from the target.
     */
    public void loadInterstitialAd() {
        addAdvert(
                -1,
                Arrays.asList(new Params[]{new Params("YOUR_FB_PLACEMENT_ID_INTERSTITIAL",
                        AdNetwork.facebook.getLabel())}),
                AdvertisingModel.AdvertisingTarget.INTERSTITIAL,
                AdFormat.NATIVE
        );
    }

    /**
     * Feed slots are fixed at 2, 5, 8 and 11. This also stores an interstitial entry and the
     * banner of every opened article (position -1), so loadAds(INTERSTITIAL) and
     * loadAds(NEWS_BODY) have something to start after only this call.
     */
    public void loadFeedAds() {
        // Every addAdvert call appends to the target's list, so a second loadFeedAds call
        // duplicates all six entries and the next loadAds requests each slot twice.
        addAdvert(2, Arrays.asList(new Params[]{new Params("YOUR_FB_PLACEMENT_ID_FEED_1",
                AdNetwork.facebook.getLabel()), new Params("YOUR_ADMOB_AD_UNIT_ID_FEED_1",
                AdNetwork.admob.getLabel())}), AdvertisingModel.AdvertisingTarget.FEED, AdFormat.NATIVE);

        addAdvert(5, Arrays.asList(new Params[]{new Params("YOUR_FB_PLACEMENT_ID_FEED_2",
                AdNetwork.facebook.getLabel()), new Params("YOUR_ADMOB_AD_UNIT_ID_FEED_2",
                AdNetwork.admob.getLabel())}), AdvertisingModel.AdvertisingTarget.FEED, AdFormat.NATIVE);

        addAdvert(8, Arrays.asList(new Params[]{new Params("YOUR_FB_PLACEMENT_ID_FEED_3",
                AdNetwork.facebook.getLabel()), new Params("YOUR_ADMOB_AD_UNIT_ID_FEED_3",
                AdNetwork.admob.getLabel())}), AdvertisingModel.AdvertisingTarget.FEED, AdFormat.NATIVE);

        addAdvert(11, Arrays.asList(new Params[]{new Params("YOUR_FB_PLACEMENT_ID_FEED_4",
                AdNetwork.facebook.getLabel()), new Params("YOUR_ADMOB_AD_UNIT_ID_FEED_4",
                AdNetwork.admob.getLabel())}), AdvertisingModel.AdvertisingTarget.FEED, AdFormat.NATIVE);

        addAdvert(-1, Arrays.asList(new Params[]{new Params("YOUR_FB_PLACEMENT_ID_INTERSTITIAL",
                AdNetwork.facebook.getLabel())}), AdvertisingModel.AdvertisingTarget.INTERSTITIAL, AdFormat.NATIVE);

        // The article-body entry is the only one here stored with BANNER300X250, the format
        // loadBannerAd maps to AdSize.MEDIUM_RECTANGLE.
        addAdvert(-1, Arrays.asList(new Params[]{new Params("YOUR_ADMOB_AD_UNIT_ID_NEWS_BODY",
                AdNetwork.admob.getLabel())}), AdvertisingModel.AdvertisingTarget.NEWS_BODY, AdFormat.BANNER300X250);
    }

    /**
     * Wraps a single target, format and position in a new AdvertisingModel. The params are copied
     * into an ArrayList because loadAdByNetwork and loadBannerAd call remove on the params list,
     * which a fixed-size Arrays.asList list rejects with UnsupportedOperationException. The
     * position list holds one value, so loadAds uses it directly instead of drawing from a range.
     */
    private void addAdvert(int position, List<Params> params, AdvertisingModel.AdvertisingTarget target, AdFormat format) {
        AdvertisingModel model = new AdvertisingModel();
        model.setTarget(target.getName());
        model.setAdverts(Arrays.asList(
                new Adverts(new ArrayList<Params>(params), Arrays.asList(new Integer[]{position}), format.name())
        ));

        storeModel(model);
    }

    /**
     * Files the model under the enum recovered from its target name, creating the list on first
     * use; duplicates are appended, not merged.
     */
    private void storeModel(AdvertisingModel model) {
        AdvertisingModel.AdvertisingTarget advertisingTarget = AdvertisingModel.AdvertisingTarget.createAdvertising(model.getTarget());
        if (!adsByTarget.containsKey(advertisingTarget))
            adsByTarget.put(advertisingTarget, new ArrayList<>());

        adsByTarget.get(advertisingTarget).add(model);
    }

    /**
     * Starts a load for every stored entry of the given target. It returns without loading when
     * nothing has been stored at all or nothing for this target, and nothing is recorded for a
     * later retry, so it has to run after the matching registration call.
     */
    public void loadAds(AdvertisingModel.AdvertisingTarget target) {
        if (adsByTarget == null || adsByTarget.isEmpty()) {
            logger.verbose("Added to queue of fetch queries.");
            return;
        }

        List<AdvertisingModel> models = adsByTarget.get(target);
        if (models == null || models.isEmpty()) {
            logger.verbose("No such model in collection. Returned.");
            return;
        }

        for (AdvertisingModel advertising : models) {
            // Keeps only models whose stored target name matches the requested target's name.
            if (advertising.getTarget().equals(target.getName())) {
                for (Adverts advert : advertising.getAdverts()) {
                    AdFormat adFormat = AdFormat.fromValue(advert.getAdType().toLowerCase());
                    // An unrecognised format ends the whole method, so later adverts and models
                    // for this target are not loaded either.
                    if (adFormat == null) return;

                    // Two positions describe a range to pick a random position from
                    int position = advert.getPosition().size() > 1
                            ? AppUtils.randomInRange(advert.getPosition().get(0), advert.getPosition().get(1))
                            : advert.getPosition().get(0);

                    // There is no default branch: a parsed format outside these four starts no
                    // load.
                    switch (adFormat) {
                        case NATIVE:
                            loadAdByNetwork(advert.getParams(), position, target, adFormat);
                            break;

                        case BANNER300X250:
                        case BANNER320X50:
                            loadBannerAd(advert.getParams(), position, target, adFormat);
                            break;

                        case INTERSTITIAL:
                            loadInterstitialByNetwork(advert.getParams(), position, target, adFormat);
                            break;
                    }
                }
            }
        }
    }

    // Loads the first entry and drops it, so a failed load can fall back to the next network
    public void loadAdByNetwork(List<Params> params, int position, AdvertisingModel.AdvertisingTarget target, AdFormat adFormat) {
        // The callback is handed on to the SDK listeners, so a missing one fails here before any
        // ad object is created.
        if (loaderCallback == null)
            throw new NullPointerException("AdvertisingLoaderCallback not setted - null");

        // Worked chain: params [facebook, admob] loads facebook and leaves [admob]. The facebook
        // error listener calls back here with that same list, and admob loads, leaving []. A
        // second failure reaches an empty list and stops.
        if (params != null && !params.isEmpty()) {
            Params param = params.get(0);
            // valueOf needs the network string to equal an AdNetwork constant name exactly,
            // otherwise it throws IllegalArgumentException.
            switch (AdNetwork.valueOf(param.getNetwork())) {
                case facebook:
                    loadManager.loadFacebookNativeAd(param.getAdId(), loaderCallback, position, target
                            , params, adFormat);
                    break;
                case admob:
                    loadManager.loadAdmobNativeAd(param.getAdId(), loaderCallback, position, target,
                            params, adFormat);
                    break;
            }

            // The tried entry is removed from the same list the listener holds, so a later
            // fallback call sees only the untried networks.
            params.remove(param);
        }
    }

    /**
     * Uses only the first param, whose network is not read: every banner goes to admob. The entry
     * is removed, and banner failures are reported through onAdFailed without a fallback to
     * another entry.
     */
    private void loadBannerAd(List<Params> params, int position, AdvertisingModel.AdvertisingTarget target, AdFormat adFormat) {
        if (params != null && !params.isEmpty()) {
            Params param = params.get(0);
            // Unlike loadAdByNetwork, there is no callback null check before the listener receives
            // it.
            switch (adFormat) {
                case BANNER300X250:
                    loadManager.loadAdmobBannerAd(param.getAdId(), loaderCallback, position,
                            AdSize.MEDIUM_RECTANGLE, target, adFormat);
                    break;

                case BANNER320X50:
                    loadManager.loadAdmobBannerAd(param.getAdId(), loaderCallback, position,
                            AdSize.BANNER, target, adFormat);
                    break;
            }

            params.remove(param);
        }
    }

    /**
     * Only admob entries start a load, and a facebook entry matches no case. The param is not
     * removed. The manager also skips the request while it still holds an interstitial item for
     * the target.
     */
    private void loadInterstitialByNetwork(List<Params> params, int position, AdvertisingModel.AdvertisingTarget target, AdFormat adFormat) {
        if (params != null && !params.isEmpty()) {
            Params param = params.get(0);

            switch (AdNetwork.valueOf(param.getNetwork())) {
                case admob:
                    loadManager.loadAdmobInterstitialAd(param.getAdId(), loaderCallback, position,
                            target, adFormat);
                    break;
            }
        }
    }

    /**
     * Returns the manager's own map, not a copy, so items added or removed by its listeners show
     * up here.
     */
    public Map<AdvertisingModel.AdvertisingTarget, List<AdItem>> getAdViews() {
        return loadManager.getAdViews();
    }

    /**
     * True as soon as a FEED item is registered, even while it is still loading.
     */
    public boolean hasFeedAds() {
        return loadManager.hasFeedAds();
    }

    public void resumeAds() {
        // Items whose ad is a PublisherAdView, the type loadAdmobBannerAd creates, are resumed;
        // any other ad type fails the cast and is skipped.
        for (Map.Entry<AdvertisingModel.AdvertisingTarget, List<AdItem>> entry : getAdViews().entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {

                for (AdItem item : entry.getValue()) {
                    try {
                        ((PublisherAdView) item.getAd()).resume();
                    } catch (ClassCastException ignored) {
                    }
                }
            }
        }
    }

    public void pauseAds() {
        // Same filter as resumeAds, calling pause instead.
        for (Map.Entry<AdvertisingModel.AdvertisingTarget, List<AdItem>> entry : getAdViews().entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {

                for (AdItem item : entry.getValue()) {
                    try {
                        ((PublisherAdView) item.getAd()).pause();
                    } catch (ClassCastException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Same filter again; destroyed views stay in the manager's map afterwards.
     */
    public void destroyAds() {
        for (Map.Entry<AdvertisingModel.AdvertisingTarget, List<AdItem>> entry : getAdViews().entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {

                for (AdItem item : entry.getValue()) {
                    try {
                        ((PublisherAdView) item.getAd()).destroy();
                    } catch (ClassCastException ignored) {
                    }
                }
            }
        }
    }
}
