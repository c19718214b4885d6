/*
 * Builds the pages of a full-screen gallery for one post: one image fragment per image of the
 * post, with ad fragments placed between them. Each fragment is tagged with an ItemType ordinal in
 * its arguments, and that tag is how ad pages are found, skipped or removed. setPost builds the
 * image pages, setAds stores the ads and rebuilds the ad pages, and replacePost swaps in a new
 * post and then inserts the stored ads again. Because getItemPosition always answers
 * POSITION_NONE, the pager rebuilds every page after notifyDataSetChanged, and inserted or removed
 * pages then appear at their new indexes.
 */
package news.briefly.newbriefly.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.items.FacebookNativeAdItem;
import news.briefly.newbriefly.utils.TagLogger;
import news.briefly.newbriefly.models.Image;
import news.briefly.newbriefly.models.Post;
import news.briefly.newbriefly.models.advertising.AdvertisingModel;
import news.briefly.newbriefly.ui.fragments.gallery.AdmobNativeFragment;
import news.briefly.newbriefly.ui.fragments.gallery.AdmobPublisherFragment;
import news.briefly.newbriefly.ui.fragments.gallery.FbNativeFragment;
import news.briefly.newbriefly.ui.fragments.gallery.GalleryImageFragment;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    private final TagLogger logger = TagLogger.forTag("GalleryFullScreenAdapter");

    /**
     * Shared by getItem, getCount and the ad methods; every entry is expected to carry the
     * itemType argument set by tagFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept after setAds so that replacePost can place the same ads among the new post's images.
     */
    private Map<AdvertisingModel.AdvertisingTarget, List<AdItem>> ads;
    private Post post;

    public GalleryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * Returning POSITION_NONE for every page makes the pager drop and recreate all pages on each
     * data change, which is needed because ads shift the index of each image.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Only indexes already in use are accepted, so a fragment can't be added at the end or to an
     * empty list; for a list of 4 pages, position 4 is ignored.
     */
    public void insertFragment(Fragment fragment, int position) {
        if (position <= this.fragments.size() - 1) {
            this.fragments.add(position, fragment);
        }
    }

    /**
     * A null map is ignored and keeps the previous ads. Otherwise the old ad pages are removed
     * before the new ones go in, so repeated calls don't pile up ads.
     */
    public void setAds( Map<AdvertisingModel.AdvertisingTarget, List<AdItem>> appAds ) {
        if (appAds != null) {
            this.ads = appAds;
            this.removeAdFragments();
            this.insertAds();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Ads go in the order of the LARGE_GALLERY list, and each insertion pushes later pages up by
     * one. With images at 0 to 4 and an ad at 2, the ad takes index 2 and images 2 to 4 move to 3
     * to 5.
     */
    public void insertAds() {
        if (this.ads != null) {
            List<AdItem> largeGalleryAds = this.ads.get(AdvertisingModel.AdvertisingTarget.LARGE_GALLERY);
            if (largeGalleryAds!= null) {
                if (!largeGalleryAds.isEmpty()) {
                    for (int i = 0; i < largeGalleryAds.size(); i++) {
                        AdItem adItem = largeGalleryAds.get(i);
                        insertAd(adItem.getPosition(), adItem);
                    }
                }
            }
        }
    }

    /**
     * An ad is skipped when its position isn't an existing index or an ad page is already there. A
     * second ad for the same position is therefore dropped. Interstitial items never produce a
     * page.
     */
    private void insertAd(int position, AdItem adItem) {
        if ( fragments.size() > position) {
            if ( !this.hasAdAt(position) ) {
                switch (adItem.getFormat()) {
                    case NATIVE:
                        switch (adItem.getNetwork()) {
                            case admob:
                                this.insertFragment(
                                        this.tagFragment(
                                                AdmobNativeFragment.newInstance((NativeExpressAdView) adItem.getAd()),
                                                ItemType.ADMOB_NATIVE),
                                        adItem.getPosition());
                                logger.warn("Admob native inserted to position " + adItem.getPosition());
                                logger.warn("admob native inserted to position " + position);
                                break;
                            case facebook:
                                FacebookNativeAdItem fb = ((FacebookNativeAdItem) adItem);
                                // The ad is inserted only when isAdLoaded() returns true; otherwise it is
                                // skipped.
                                if(fb.getAd().isAdLoaded()) {
                                    this.insertFragment(
                                            this.tagFragment(
                                                    FbNativeFragment.newInstance((NativeAd) adItem.getAd()),
                                                    ItemType.FB_NATIVE),
                                            adItem.getPosition());
                                    logger.warn("Facebook native inserted to position " + adItem.getPosition());
                                    logger.warn("facebook native inserted to position " + position);
                                }
                                break;
                        }
                        break;
                    case BANNER300X250:
                    case BANNER320X50:
                        this.insertFragment(
                                this.tagFragment(
                                        AdmobPublisherFragment.newInstance((PublisherAdView) adItem.getAd()),
                                        ItemType.ADMOB_BANNER),
                                adItem.getPosition());
                        logger.warn("Admob publisher inserted to position " + adItem.getPosition());
                        break;
                    case INTERSTITIAL:
                        break;
                }
            }
        }
    }

    private boolean hasAdAt(int position) {
        // Fails on a fragment without arguments, so every page must have gone through tagFragment.
        Fragment item = this.fragments.get(position);
        int type = item.getArguments().getInt("itemType");
        return isAdType(type);
    }

    private boolean isAdType(int type) {
        return type == ItemType.ADMOB_BANNER.ordinal() || type == ItemType.FB_NATIVE.ordinal() || type == ItemType.ADMOB_NATIVE.ordinal();
    }

    /**
     * Replaces the page list with image pages only and does not notify the pager; replacePost adds
     * the ads and the notification. The post and its image list must not be null.
     */
    public void setPost(Post post) {
        this.post = post;
        List<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < post.getImages().size(); i++) {
            // The first page is built from a new Image holding the first image's URL and the post
            // title, while later pages receive the stored image objects directly.
            if (i == 0) {
                fragments.add(this.tagFragment(
                        GalleryImageFragment.newInstance(
                                new Image(post.getImages().get(i).getImageUrl(), post.getTitle()), i),
                        ItemType.IMAGE));
            } else {
                fragments.add(this.tagFragment(
                        GalleryImageFragment.newInstance(post.getImages().get(i), i),
                        ItemType.IMAGE));
            }
        }
        this.fragments = fragments;
    }

    public Post getPost() { return this.post; }

    /**
     * Removal goes through the iterator, because removing from the list while looping over it
     * throws ConcurrentModificationException.
     */
    private void removeAdFragments() {
        Iterator<Fragment> iFragments = this.fragments.iterator();
        while (iFragments.hasNext()) {
            Fragment fragment = iFragments.next();
            if ( this.isAdType(fragment.getArguments().getInt("itemType")) ) {
                iFragments.remove();
            }
        }
    }

    /**
     * Counts the pages from index p down to 0 that aren't image pages, with p included; null
     * entries are not counted. For pages image, ad, image, ad and p = 3, the result is 2. A p
     * outside the list throws.
     */
    public int countNonImageItems(int p) {
        int result = 0;
        for (int i = p; i >= 0; i--) {
            if (!(this.fragments.get(i) == null) && !(this.fragments.get(i).getArguments().getInt("itemType") == ItemType.IMAGE.ordinal())) {
                result++;
            }
        }
        return result;
    }

    /**
     * The tag is the enum ordinal, so every check compares against ordinal(); reordering the
     * ItemType constants changes which stored numbers count as ads.
     */
    public Fragment tagFragment(Fragment fragment, ItemType type) {
        Bundle args = new Bundle();
        args.putInt("itemType", type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clearing first means a failure in setPost leaves no stale pages. The stored ads are then
     * placed among the new images and the pager is told to rebuild.
     */
    public void replacePost(Post post) {
        fragments.clear();
        this.setPost(post);
        this.insertAds();
        notifyDataSetChanged();
    }

    public enum ItemType {
        ADMOB_BANNER,
        FB_NATIVE,
        ADMOB_NATIVE,
        IMAGE,
        TEXT;
    }

}
