/*
 * Talks to the Google Play in-app billing service through an IInAppBillingService binder to list
 * subscription products, launch a purchase and find the subscriptions the user already owns. The
 * binder arrives through the ServiceConnection exposed by getServiceConnection, and billingService
 * is null until then. The background methods wait for it; launchPurchaseFlow does not. Service
 * calls run on new threads and report back on the UI thread through the Activity and the
 * callbacks. Purchase and expiry times are kept in the default SharedPreferences, and
 * getExpirationDateText formats the expiry from there.
 */
package news.briefly.newbriefly.utils.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import news.briefly.newbriefly.billing.callback.PurchaseCallback;
import news.briefly.newbriefly.billing.callback.SubscriptionsCallback;
import news.briefly.newbriefly.billing.model.PurchasedSubscription;
import news.briefly.newbriefly.billing.model.Subscription;
import news.briefly.newbriefly.models.Event;

import com.android.vending.billing.IInAppBillingService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager {
    private static final String logTag = BillingManager.class.getSimpleName();
    /**
     * Returned by getExpirationDateText when no expiry is stored; it is public and non-final, so
     * other code can read or replace it.
     */
    public static String noExpiryText = "-1 Err";
    /**
     * Two-digit day, full month name and four-digit year, formatted in English.
     */
    private static String dateFormatPattern = "dd MMMM yyyy";
    /**
     * Null until the service connects, and null again after it disconnects.
     */
    private IInAppBillingService billingService;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stub.asInterface turns the raw binder into the AIDL interface that every call below
            // uses.
            billingService = IInAppBillingService.Stub.asInterface(service);
        }

    };

    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    /**
     * On a new thread, waits for the binder, then loads product details for the given
     * subscriptions and the user's owned subscriptions. It reports the owned one with the longest
     * length to the callback on the UI thread. It reports null when nothing matches or either load
     * fails, and sends exceptions to onError. When savePurchase is true, the match is also posted
     * on EventBus before the callback runs.
     */
    public void checkPurchasedSubscriptions(final Activity activity, final List<Subscription> subscriptions, final PurchaseCallback callback, final boolean savePurchase) {
        Log.i(logTag, "Checking for already purchased subscription - starting");
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Polls every 500 ms until onServiceConnected sets the binder. The loop has no
                    // limit, so the thread stays here for as long as the service is not connected.
                    while (billingService == null) {
                        Thread.sleep(500);
                    }
                    Log.i(logTag, "Checking for already purchased subscription - resuming");
                    // fetchSkuDetails returns null on a non-zero response code. fetchPurchases
                    // returns null on a non-zero code or a missing data list. Either null leads to
                    // the else branch below.
                    final List<Subscription> fetchedSubscriptions = fetchSkuDetails(activity, subscriptions);
                    final List<PurchasedSubscription> purchasedSubscriptions = fetchPurchases(activity);

                    Log.i(logTag, "Checking for already purchased subscription - all data loaded from GP");

                    if (fetchedSubscriptions != null && purchasedSubscriptions != null) {

                        Log.i(logTag, "Checking for already purchased subscription - match found!");

                        boolean isFound = false;
                        int longestSubLength = 0;

                        // For each product, only the first owned entry with the same SKU is
                        // considered (see the break). A callback is posted each time a longer
                        // length is found. So if 1-month and 12-month products are both owned and
                        // the 1-month one comes first, the callback runs twice and ends with the
                        // 12-month one; with the 12-month one first, it runs once.
                        for (Subscription subscription : fetchedSubscriptions) {
                            for (final PurchasedSubscription purchased : purchasedSubscriptions) {
                                if (subscription.getSku().equals(purchased.getSku())) {

                                    Log.i(logTag, "Checking for already purchased subscription - processing with found subscription!");
                                    if (subscription.getLengthInMonth() > longestSubLength) {
                                        longestSubLength = subscription.getLengthInMonth();
                                        // Combines the SKU and purchase time from Play with the
                                        // month length from the product details.
                                        final PurchasedSubscription purchasedSubscription = new PurchasedSubscription(purchased.getSku(), subscription.getLengthInMonth(), purchased.getPurchaseDate());
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (savePurchase)
                                                    notifyPurchase(activity, purchasedSubscription);

                                                Log.i(logTag, "Checking for already purchased subscription - all ok, notifying the view!");
                                                callback.onPurchase(purchasedSubscription);

                                                // getFlags() is passed as the month count, so the
                                                // stored expiry is the purchase time plus that many
                                                // months.
                                                savePurchaseDates(activity, purchasedSubscription.getFlags(), purchasedSubscription.getPurchaseDate());
                                            }
                                        });
                                        isFound = true;
                                    }
                                    break;
                                }
                            }
                        }

                        // With no match, the stored dates are reset to -1, so
                        // getExpirationDateText then returns noExpiryText.
                        if (!isFound) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(logTag, "No active subscriptions found for current user");
                                    clearPurchaseDates(activity);
                                    callback.onPurchase(null);
                                }
                            });
                        }
                    } else {
                        // The stored dates are left as they are when the data could not be loaded.
                        Log.i(logTag, "Checking for already purchased subscription - failed to fetch data from GP");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onPurchase(null);
                            }
                        });
                    }

                } catch (final Exception e) {
                    // Any exception, including an interrupted sleep or a JSON parse failure, is
                    // delivered to onError on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Fetches details for the given subscription SKUs on a new thread. It delivers the parsed list
     * to onSubscriptions on the UI thread, or any failure to onError.
     */
    public void querySkuDetails(final Activity activity, final ArrayList<String> skus, final SubscriptionsCallback callback) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Bundle querySkus = new Bundle();
                    querySkus.putStringArrayList("ITEM_ID_LIST", skus);
                    // Waits once for 1.5 s if the service is not yet connected. If the binder is
                    // still null after that, the next call throws and the exception reaches
                    // onError.
                    if (billingService == null)
                        Thread.sleep(1500);
                    Bundle skuDetails = billingService.getSkuDetails(3, activity.getPackageName(), "subs", querySkus);

                    int response = skuDetails.getInt("RESPONSE_CODE");
                    // Response code 0 means success. Any other code becomes a BillingException in
                    // throwBillingError and is reported through onError.
                    if (response == 0) {
                        final ArrayList<Subscription> subscriptions = new ArrayList<Subscription>();
                        ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                        // A success that carries no details list is treated as a parse error.
                        if (responseList == null) {
                            throw new JSONException("No info returned in JSON");
                        }
                        for (String thisResponse : responseList) {
                            subscriptions.add(parseSkuDetails(thisResponse));
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSubscriptions(subscriptions);
                            }
                        });
                    } else {
                        throwBillingError(response);
                    }

                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Asks Play for a buy intent for the subscription's SKU and starts it; the result comes back
     * to the activity's onActivityResult under request code 1001. Unlike the threaded methods, it
     * does not wait for the binder, so the service must already be connected.
     */
    public void launchPurchaseFlow(Subscription subscription, Activity activity) throws RemoteException,
            IntentSender.SendIntentException {
        Bundle buyIntentBundle = billingService.getBuyIntent(3, activity.getPackageName(), subscription.getSku(), "subs",
                "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        // A bundle without BUY_INTENT is reported as a SendIntentException rather than a
        // NullPointerException.
        if (pendingIntent == null) {
            throw new IntentSender.SendIntentException("Can't send PendingIntent. " + "PendingIntent is null.");
        }
        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
    }


    /**
     * Stores the purchase time and an expiry that falls length months later, both in epoch
     * milliseconds.
     */
    public void savePurchaseDates(Context context, int length, long purchaseDate) {
        Calendar purchaseCalendar = new GregorianCalendar(TimeZone.getDefault());
        purchaseCalendar.setTimeInMillis(purchaseDate);

        int currentYear = purchaseCalendar.get(Calendar.YEAR);
        int currentMonth = purchaseCalendar.get(Calendar.MONTH);
        int currentDay = purchaseCalendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = purchaseCalendar.get(Calendar.HOUR_OF_DAY);

        // Calendar.add keeps the day of the month when it exists and otherwise clamps to the
        // month's last day. For example, a purchase on the 31st plus one month into a 30-day month
        // lands on the 30th.
        purchaseCalendar.add(Calendar.MONTH, length);

        long expirationDate = purchaseCalendar.getTimeInMillis();

        // Both values are written with commit, so they are on disk when the method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("prchs_date", purchaseDate).commit();

        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("exp_date", expirationDate).commit();
    }

    public void clearPurchaseDates(Context context) {
        // -1 is the value that getExpirationDateText treats as no expiry.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("exp_date", -1).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("prchs_date", -1).apply();
    }

    public String getExpirationDateText(Context context) {
        SimpleDateFormat df = new SimpleDateFormat(dateFormatPattern, Locale.ENGLISH);
        long expirationDate = PreferenceManager.getDefaultSharedPreferences(context).getLong("exp_date", -1);

        String expirationDateText = expirationDate == -1 ? noExpiryText : (df.format(new Date(expirationDate)));
        return expirationDateText;
    }

    /**
     * Parses one JSON entry from DETAILS_LIST. A missing field throws JSONException, which aborts
     * the whole query.
     */
    private Subscription parseSkuDetails(String responseString) throws JSONException {
        JSONObject skuDetails = new JSONObject(responseString);
        String productId = skuDetails.getString("productId");
        String price = skuDetails.getString("price");
        long priceAmountMicros = skuDetails.getLong("price_amount_micros");
        String type = skuDetails.getString("type");
        String title = skuDetails.getString("title");
        String description = skuDetails.getString("description");
        String currencyCode = skuDetails.getString("price_currency_code");

        return new Subscription(productId, price, priceAmountMicros, type, title, description, currencyCode);

    }

    /**
     * Queries Play for the SKUs of the given subscriptions and appends one parsed Subscription per
     * returned entry to that same list, which is then returned. Returns null for a non-zero
     * response code.
     */
    private List<Subscription> fetchSkuDetails(Context context, List<Subscription> subscriptions) throws RemoteException, JSONException {
        List<Subscription> item = subscriptions;
        Bundle querySkus = new Bundle();
        ArrayList<String> skus = new ArrayList<String>();
        skus.addAll(skuIdsOf(subscriptions));
        querySkus.putStringArrayList("ITEM_ID_LIST", skus);

        Bundle skuDetails = billingService.getSkuDetails(3, context.getPackageName(), "subs", querySkus);

        int response = skuDetails.getInt("RESPONSE_CODE");
        if (response == 0) {
            ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
            if (responseList == null) {
                throw new JSONException("No info returned in JSON");
            }
            for (String thisResponse : responseList) {
                item.add(parseSkuDetails(thisResponse));
            }
        } else {
            item = null;
        }
        return item;
    }

    /**
     * Returns the owned subscriptions parsed from INAPP_PURCHASE_DATA_LIST. The result is an empty
     * list when that list is empty, and null when the response code is non-zero or the list is
     * absent.
     */
    private List<PurchasedSubscription> fetchPurchases(Context context) throws RemoteException, JSONException {
        List<PurchasedSubscription> subscriptions = null;
        Bundle ownedItems = billingService.getPurchases(3, context.getPackageName(), "subs", (String) null);

        int response = ownedItems.getInt("RESPONSE_CODE");
        if (response == 0) {
            ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

            List<PurchasedSubscription> purchases = new ArrayList<>();
            if (purchaseDataList != null) {
                for (String thisResponse : purchaseDataList) {
                    JSONObject json = new JSONObject(thisResponse);
                    String productId = json.getString("productId");
                    long purchaseTime = json.getLong("purchaseTime");
                    int purchaseState = json.getInt("purchaseState");
                    String purchaseToken = json.getString("purchaseToken");
                    boolean autoRenewing = json.getBoolean("autoRenewing");

                    // Each entry keeps the SKU, purchase time, purchase state, token and
                    // auto-renew flag.
                    purchases.add(new PurchasedSubscription(productId, purchaseTime, purchaseState, purchaseToken, autoRenewing));

                }
                subscriptions = purchases;
            }
        }
        return subscriptions;
    }

    /**
     * Always throws: it maps a response code to a readable BillingException message, and unknown
     * codes keep their number in the text.
     */
    private void throwBillingError(final int response) throws BillingException {
        String description;
        switch (response) {
            case 1:
                description = "User pressed back or canceled a dialog";
                break;
            case 2:
                description = "Network connection is down";
                break;
            case 3:
                description = "Billing API version is not supported for the type requested";
                break;
            case 4:
                description = "Requested product is not available for purchase";
                break;
            case 5:
                description = "Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest";
                break;
            case 6:
                description = "Fatal error during the API action";
                break;
            case 7:
                description = "Failure to purchase since item is already owned";
                break;
            case 8:
                description = "Failure to consume since item is not owned";
                break;
            default:
                description = "Unknown error!! Code " + response;
                break;
        }
        throw new BillingException(description);
    }

    /**
     * Collects each subscription's SKU in list order; an empty list gives an empty result.
     */
    private List<String> skuIdsOf(List<Subscription> subscriptions) {
        List<String> ids = new ArrayList<String>();
        for (Subscription subscription : subscriptions) {
            ids.add(subscription.getSku());
        }
        return ids;
    }

    /**
     * The activity and purchase arguments are not used; only the event is posted.
     */
    private void notifyPurchase(Activity activity, PurchasedSubscription purchasedSubscription) {
        // the feeds take their ads out on SUBSCRIPTION_UPDATE
        EventBus.getDefault().post(new Event(Event.Type.SUBSCRIPTION_UPDATE));
    }

}
