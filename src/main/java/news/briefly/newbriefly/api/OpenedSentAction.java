/*
 * Passes the opened-statistic request's Void result to NewsApi.onOpenedStatisticSent; get returns
 * the single instance built at class load.
 */
package news.briefly.newbriefly.api;

import rx.functions.Action1;

final class OpenedSentAction implements Action1 {

    private static final OpenedSentAction INSTANCE = new OpenedSentAction();

    private OpenedSentAction() {

    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object aVoid) {
        NewsApi.onOpenedStatisticSent((Void) aVoid);
    }
}
