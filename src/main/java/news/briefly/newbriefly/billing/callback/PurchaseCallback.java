/*
 * Reports a finished purchase as a PurchasedSubscription, or a failure through the inherited
 * onError.
 */
package news.briefly.newbriefly.billing.callback;

import news.briefly.newbriefly.billing.model.PurchasedSubscription;

public interface PurchaseCallback extends ErrorCallback {


    void onPurchase(PurchasedSubscription activeSubscription);
}
