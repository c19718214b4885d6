/*
 * Delivers a list of Subscription objects on success, or a Throwable through the inherited
 * onError.
 */
package news.briefly.newbriefly.billing.callback;

import news.briefly.newbriefly.billing.model.Subscription;

import java.util.List;

public interface SubscriptionsCallback extends ErrorCallback {

    void onSubscriptions(List<Subscription> subs);
}
