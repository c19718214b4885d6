/*
 * Forwards an error from the delivered-statistic request to NewsApi.onDeliveredStatisticError,
 * casting it to Throwable; get returns one shared instance.
 */
package news.briefly.newbriefly.api;

import rx.functions.Action1;

final class DeliveredErrorAction implements Action1 {

    private static final DeliveredErrorAction INSTANCE = new DeliveredErrorAction();

    private DeliveredErrorAction() {

    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        NewsApi.onDeliveredStatisticError((Throwable) throwable);
    }
}
