/*
 * Casts an error from the push-statistic request to Throwable and hands it to
 * NewsApi.onPushStatisticError; get returns one shared instance.
 */
package news.briefly.newbriefly.api;

import rx.functions.Action1;

final class PushErrorAction implements Action1 {

    private static final PushErrorAction INSTANCE = new PushErrorAction();

    private PushErrorAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        NewsApi.onPushStatisticError((Throwable) throwable);
    }
}
