/*
 * An ad item that holds a Google Ad Manager PublisherAdView; the caller supplies the format and
 * network, and every argument is passed unchanged to the base class.
 */
package news.briefly.newbriefly.advertising.items;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import news.briefly.newbriefly.advertising.base.AdFormat;
import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.base.AdNetwork;

public class PublisherAdItem extends AdItem<PublisherAdView> {

    public PublisherAdItem(String placementId, int position, PublisherAdView ad, AdFormat format, AdNetwork network) {
        super(placementId, position, ad, format, network);
    }
}
