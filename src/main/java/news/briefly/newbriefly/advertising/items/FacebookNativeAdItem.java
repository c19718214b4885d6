/*
 * An ad item that holds a Facebook Audience Network NativeAd; the caller supplies the format and
 * network, which the base class stores unchanged.
 */
package news.briefly.newbriefly.advertising.items;

import com.facebook.ads.NativeAd;

import news.briefly.newbriefly.advertising.base.AdFormat;
import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.base.AdNetwork;

public class FacebookNativeAdItem extends AdItem<NativeAd> {

    public FacebookNativeAdItem(String placementId, int position, NativeAd ad, AdFormat format, AdNetwork network) {
        super(placementId, position, ad, format, network);
    }
}
