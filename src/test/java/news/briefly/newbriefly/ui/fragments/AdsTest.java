/*
 * Runs the feed twice against the ad stubs. While Facebook loads succeed, native ads take adapter
 * positions 1 and 4, and an opened article shows a publisher banner. Reading the full text first
 * shows a "loading" dialog ad, and closing it starts the article page; once the interstitial list
 * holds no ad for this read, the page opens at once. While Facebook loads are forced to fail,
 * AdMob native express views take the same positions, the no-fill error is logged and no
 * interstitial delays the page. The fail switch is set by a static call, so finally resets it.
 */
package news.briefly.newbriefly.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.advertising.base.AdFormat;
import news.briefly.newbriefly.advertising.base.AdItem;
import news.briefly.newbriefly.advertising.base.AdNetwork;
import news.briefly.newbriefly.advertising.items.FacebookNativeAdItem;
import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;
import news.briefly.newbriefly.debug_console.storage.dao.AdErrorLogDao;
import news.briefly.newbriefly.models.AdapterItem.ItemType;
import news.briefly.newbriefly.models.advertising.AdvertisingModel.AdvertisingTarget;
import news.briefly.newbriefly.ui.activities.MainActivity;

import ua.insomnia.venezuela.newsi.R;

/**
 * Native ads in the feed at the helper's slots (Facebook first, AdMob when Facebook fails, the
 * failure in the debug console's ad-error log), the banner in an opened article and the
 * interstitial before "read full text".
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * An instance field, so each test instance takes the application as it starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    @Test
    public void feedAdsFallBackToAdmobAndTheInterstitialComesBeforeTheFullText() throws Exception {
        // Facebook serves: its ads take slots 2 and 5, its interstitial comes before the article's page
        try (FeedScreen screen = new FeedScreen(new Intent(context, MainActivity.class))) {
            MainFeedFragment feed = screen.feed();
            // Positions are zero-based, so indexes 1 and 4 are the second and fifth rows. type
            // returns null while the adapter is shorter, which keeps the await polling.
            FeedScreen.await("Facebook ads in slots 2 and 5", () -> type(feed, 1) == ItemType.FB_NATIVE_AD
                    && type(feed, 4) == ItemType.FB_NATIVE_AD);
            assertEquals("Test ad", ((TextView) FeedScreen.row(feed, 1).findViewById(R.id.tv_ad_feed_title)).getText().toString());

            // an opened article gets the banner (when the next row is no ad)
            screen.card(feed, 104).findViewById(R.id.ll_complex_title_collapsed).performClick();
            // Checked inside the await because the banner appears after the article opens; it must
            // be shown and hold a PublisherAdView as its first child.
            FeedScreen.await("banner in the opened article", () -> {
                ViewGroup banner = (ViewGroup) screen.card(feed, 104).findViewById(R.id.fl_admob_banner_container);
                return banner.isShown() && banner.getChildAt(0) instanceof PublisherAdView;
            });

            readFullText(screen, feed);
            // The interstitial is a support DialogFragment tagged "loading" on the feed's fragment
            // manager.
            DialogFragment ad = (DialogFragment) feed.getFragmentManager().findFragmentByTag("loading");
            assertEquals("Test ad", ((TextView) ad.getDialog().findViewById(R.id.tv_title)).getText().toString());
            // A null started activity shows the article page is held back until the ad is closed.
            assertNull(shadowOf(screen.activity()).getNextStartedActivity());
            ad.getDialog().findViewById(R.id.tv_close).performClick();
            // Closing the dialog starts the page, whose data is post 101's article link.
            assertEquals("https://news.app.example/articles/101", shadowOf(screen.activity()).getNextStartedActivity().getDataString());
            // Lets the dismissal finish before the interstitial list is edited.
            FeedScreen.settle();

            // no interstitial for this read (one for a later one, one not loaded): the page opens at once
            List<AdItem> interstitials = feed.advertisingManager.getAdViews().get(AdvertisingTarget.INTERSTITIAL);
            // The loaded ad is kept so its NativeAd can be reused in a replacement item.
            AdItem loaded = interstitials.get(0);
            interstitials.clear();
            interstitials.add(new FacebookNativeAdItem("later", 99, (NativeAd) loaded.getAd(), AdFormat.NATIVE, AdNetwork.facebook));
            interstitials.add(new FacebookNativeAdItem("unloaded", -1, new NativeAd(context, "unloaded"), AdFormat.NATIVE, AdNetwork.facebook));
            // Only the read-full button is clicked, since post 101 is still opened from the
            // previous read.
            readMore(screen, feed);
            assertNull(feed.getFragmentManager().findFragmentByTag("loading"));
            assertEquals("https://news.app.example/articles/101", shadowOf(screen.activity()).getNextStartedActivity().getDataString());
        }

        // Facebook fails: AdMob fills the same slots, the failures are logged, the page opens at once
        AdSettings.setLoadsFailForTest(true);
        // A new screen under the failing setting, so the feed's ads load again.
        try (FeedScreen screen = new FeedScreen(new Intent(context, MainActivity.class))) {
            MainFeedFragment feed = screen.feed();
            FeedScreen.await("AdMob ads in slots 2 and 5", () -> type(feed, 1) == ItemType.ADMOB_NATIVE_AD
                    && type(feed, 4) == ItemType.ADMOB_NATIVE_AD);
            ViewGroup container = (ViewGroup) FeedScreen.row(feed, 4).findViewById(R.id.fl_admob_native_container);
            // AdMob rows hold a NativeExpressAdView as the first child of their container.
            assertTrue(container.getChildAt(0) instanceof NativeExpressAdView);
            FeedScreen.await("Facebook failure in the ad-error log", () -> {
                for (ErrorEntry entry : new AdErrorLogDao(context).getAdErrorsSince(1)) {
                    // Placement id, error code 1001 and message must all match in one entry; any
                    // other logged failure keeps the await polling.
                    if ("YOUR_FB_PLACEMENT_ID_FEED_2".equals(entry.getAdId()) && entry.getErrorCode() == 1001
                            && "FbNative_No Fill".equals(entry.getErrorMessage())) {
                        return true;
                    }
                }
                return false;
            });

            readFullText(screen, feed);
            // No "loading" dialog and an immediate page start show that no interstitial is shown
            // while Facebook fails.
            assertNull(feed.getFragmentManager().findFragmentByTag("loading"));
            assertEquals("https://news.app.example/articles/101", shadowOf(screen.activity()).getNextStartedActivity().getDataString());
        } finally {
            // Reset in finally so a failed assertion does not leave later tests with failing
            // loads.
            AdSettings.setLoadsFailForTest(false);
        }
    }

    private static void readFullText(FeedScreen screen, MainFeedFragment feed) {
        // The title click opens post 101 so its read-full button can be clicked; settle lets the
        // card finish updating first.
        screen.card(feed, 101).findViewById(R.id.ll_complex_title_collapsed).performClick();
        FeedScreen.settle();
        readMore(screen, feed);
    }

    private static void readMore(FeedScreen screen, MainFeedFragment feed) {
        screen.card(feed, 101).findViewById(R.id.ll_read_full).performClick();
        FeedScreen.settle();
    }

    private static ItemType type(MainFeedFragment feed, int index) {
        // Returns null instead of throwing for an index past the end, so awaits can poll before
        // the feed fills.
        return feed.adapter.getItemCount() > index ? feed.adapter.getItems().get(index).getItemType() : null;
    }
}
