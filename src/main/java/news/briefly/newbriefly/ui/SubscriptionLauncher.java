/*
 * Walks any wrapped context down to its MainActivity, asks that activity's BillingManager for the
 * details of the configured subscription SKUs, and when they arrive starts the purchase for the
 * first one. Failures in the purchase step are only logged as a warning, so the user sees nothing.
 */
package news.briefly.newbriefly.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import news.briefly.newbriefly.AppConfig;
import news.briefly.newbriefly.billing.callback.SubscriptionsCallback;
import news.briefly.newbriefly.billing.model.Subscription;
import news.briefly.newbriefly.ui.activities.MainActivity;
import news.briefly.newbriefly.utils.billing.BillingManager;

/**
 * Starts the store's purchase flow for the app's subscription (the first of
 * AppConfig.subscriptionSkus the store offers); MainActivity gets the result (request 1001).
 */
public class SubscriptionLauncher {
    private static final String TAG = SubscriptionLauncher.class.getSimpleName();

    public static void launch(Context context) {
        // The context must wrap MainActivity somewhere in its ContextWrapper chain; each layer is
        // unwrapped in turn, and a chain that never reaches it ends in a cast failure.
        while (!(context instanceof MainActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        final MainActivity activity = (MainActivity) context;
        final BillingManager billingManager = activity.getBillingManager();
        // The SKU array is copied into a new ArrayList, so nothing done to the list writes through
        // to AppConfig.subscriptionSkus.
        billingManager.querySkuDetails(activity, new ArrayList<>(Arrays.asList(AppConfig.subscriptionSkus)), new SubscriptionsCallback() {
            @Override
            public void onSubscriptions(List<Subscription> subs) {
                try {
                    // An empty or null list throws here; the catch passes that to onError, so with
                    // no subscription offered the result is only a log line.
                    billingManager.launchPurchaseFlow(subs.get(0), activity);
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Logs and returns: nothing is retried and nothing is shown to the user.
                Log.w(TAG, "No purchase flow", throwable);
            }
        });
    }
}
