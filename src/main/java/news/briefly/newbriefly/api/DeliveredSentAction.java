/*
 * Passes the delivered-statistic request's Void result to NewsApi.onDeliveredStatisticSent; get
 * hands out the one instance created at class load.
 */
package news.briefly.newbriefly.api;

import rx.functions.Action1;

final class DeliveredSentAction implements Action1 {

    private static final DeliveredSentAction INSTANCE = new DeliveredSentAction();

    private DeliveredSentAction() {

    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object aVoid) {
        NewsApi.onDeliveredStatisticSent((Void) aVoid);
    }
}
