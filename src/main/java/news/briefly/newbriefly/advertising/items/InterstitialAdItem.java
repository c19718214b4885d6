/*
 * An ad item that holds a Google Mobile Ads InterstitialAd; the caller supplies the format and
 * network, and every argument is passed unchanged to the base class.
 */
package news.briefly.newbriefly.advertising.items;

import com.google.android.gms.ads.InterstitialAd;

import news.briefly.newbriefly.advertising.base.AdFormat;
import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.base.AdNetwork;

public class InterstitialAdItem extends AdItem<InterstitialAd> {

    public InterstitialAdItem(String placementId, int position, InterstitialAd ad, AdFormat format, AdNetwork network) {
        super(placementId, position, ad, format, network);
    }
}
