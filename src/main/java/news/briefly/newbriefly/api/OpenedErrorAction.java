/*
 * Forwards an error from the opened-statistic request to NewsApi.onOpenedStatisticError after
 * casting it to Throwable; get returns one shared instance.
 */
package news.briefly.newbriefly.api;

import rx.functions.Action1;

final class OpenedErrorAction implements Action1 {

    private static final OpenedErrorAction INSTANCE = new OpenedErrorAction();

    private OpenedErrorAction() {

    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        NewsApi.onOpenedStatisticError((Throwable) throwable);
    }
}
