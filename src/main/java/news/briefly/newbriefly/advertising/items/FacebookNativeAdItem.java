package news.briefly.newbriefly.advertising.items;

import com.facebook.ads.n;

import news.briefly.newbriefly.advertising.base.AdFormat;
import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.base.AdNetwork;

/**
 * GalleryPagerAdapter casts every NATIVE item from the facebook network to this class.
 */
public class FacebookNativeAdItem extends AdItem<n> {

    public FacebookNativeAdItem(String placementId, int position, n ad, AdFormat format, AdNetwork network) {
        super(placementId, position, ad, format, network);
    }
}
