/*
 * An ad item that holds a Google Mobile Ads NativeExpressAdView, which is a view; the caller
 * supplies the format and network, and every argument goes unchanged to the base class.
 */
package news.briefly.newbriefly.advertising.items;

import com.google.android.gms.ads.NativeExpressAdView;

import news.briefly.newbriefly.advertising.base.AdFormat;
import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.base.AdNetwork;

public class NativeExpressAdItem extends AdItem<NativeExpressAdView> {

    public NativeExpressAdItem(String placementId, int position, NativeExpressAdView ad, AdFormat format, AdNetwork network) {
        super(placementId, position, ad, format, network);
    }
}
