/*
 * Checks how MainActivity's billing check treats subscriptions through IInAppBillingService.Stub.
 * Before each test old purchase and expiry dates are written, so a check that finds nothing must
 * visibly reset them to -1; after each test the stub is cleared. One test waits for that reset
 * with ads in the feed. The other then registers a purchase, hands the activity a purchase result
 * and waits for the stored purchase date to match and the ad rows to vanish.
 */
package news.briefly.newbriefly.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.adapters.FeedAdapter;
import news.briefly.newbriefly.models.AdapterItem;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.ui.fragments.FeedScreen;
import news.briefly.newbriefly.ui.fragments.MainFeedFragment;

import ua.insomnia.venezuela.newsi.R;

/**
 * MainActivity binds the store's billing service (the unpaid stand-in) and checks the app's
 * subscriptions; only the test's own setPurchaseForTest makes one found.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {
    private static final String SIX_MONTHS = "brief_rsa_6_months_jan2016";
    private static final long PURCHASE_TIME = 1710504000000L; // 15 March 2024, 12:00 UTC

    /**
     * The application's default preferences, where the billing code keeps "prchs_date" and
     * "exp_date".
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void startServers() throws IOException {
        TestServers.start();
    }

    /**
     * Runs before each test; the tests wait for -1, so a value other than -1 here shows the check
     * ran.
     */
    @Before
    public void storeOnTheDevice() {
        // dates left from an earlier subscription
        prefs.edit().putLong("prchs_date", 1L).putLong("exp_date", 2L).commit();
    }

    @After
    public void unpaidAgain() {
        // Removes any registered purchase so the next test starts unpaid.
        IInAppBillingService.Stub.clearForTest();
    }

    @Test
    public void unpaidTheCheckFindsNoneClearsTheDatesAndTheFeedKeepsItsAds() throws Exception {
        try (FeedScreen screen = new FeedScreen(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))) {
            MainFeedFragment feed = screen.feed();
            FeedScreen.await("no subscription found, ads in the feed", () -> prefs.getLong("exp_date", 0) == -1 && ads(feed) > 0);
            // Both dates become -1 when no subscription is found; ads counted above zero show the
            // feed kept its ad rows.
            assertEquals(-1, prefs.getLong("prchs_date", 0));
            assertEquals(BillingManager.noExpiryText, screen.activity().getBillingManager().getExpirationDateText(screen.activity()));
        }
    }

    @Test
    public void aPurchaseFoundAfterThePurchaseFlowStoresItsDatesAndTakesTheAdsOut() throws Exception {
        try (FeedScreen screen = new FeedScreen(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))) {
            MainActivity activity = screen.activity();
            MainFeedFragment feed = screen.feed();
            FeedScreen.await("no subscription found, ads in the feed", () -> prefs.getLong("exp_date", 0) == -1 && ads(feed) > 0);

            // Registered after the first check has found nothing, so only the check the result
            // below triggers can find it.
            IInAppBillingService.Stub.setPurchaseForTest(SIX_MONTHS, "{\"productId\":\"" + SIX_MONTHS + "\",\"purchaseTime\":"
                    + PURCHASE_TIME + ",\"purchaseState\":0,\"purchaseToken\":\"token\",\"autoRenewing\":true}");
            // the store's purchase screen hands its result back (request 1001)
            shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, new Intent());

            // The stored purchase date must equal purchaseTime from the JSON.
            FeedScreen.await("purchase stored, ads out", () -> prefs.getLong("prchs_date", 0) == PURCHASE_TIME && ads(feed) == 0);
            // The expiry text falls six months after the 15 March 2024 purchase, written as day,
            // month name and year.
            assertEquals("15 September 2024", activity.getBillingManager().getExpirationDateText(activity));
        }
    }

    private static int ads(MainFeedFragment feed) {
        // Reads the adapter from the list view, and three item types count as ads: FB_NATIVE_AD,
        // ADMOB_NATIVE_AD and ADMOB_BANNER.
        FeedAdapter adapter = (FeedAdapter) ((RecyclerView) feed.getView().findViewById(R.id.rv_main_feed)).getAdapter();
        int ads = 0;
        for (AdapterItem item : adapter.getItems()) {
            AdapterItem.ItemType type = item.getItemType();
            if (type == AdapterItem.ItemType.FB_NATIVE_AD || type == AdapterItem.ItemType.ADMOB_NATIVE_AD
                    || type == AdapterItem.ItemType.ADMOB_BANNER) {
                ads++;
            }
        }
        return ads;
    }
}
