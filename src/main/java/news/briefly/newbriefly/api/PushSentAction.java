/*
 * Casts the push-statistic response to ServerInformationResponse and passes it to
 * NewsApi.onPushStatisticSent; get returns one instance built at class load and reused for every
 * sendPushStatistic call.
 */
package news.briefly.newbriefly.api;

import news.briefly.newbriefly.models.ServerInformationResponse;

import rx.functions.Action1;

final class PushSentAction implements Action1 {

    private static final PushSentAction INSTANCE = new PushSentAction();

    private PushSentAction() {

    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object serverInformationResponse) {
        NewsApi.onPushStatisticSent((ServerInformationResponse) serverInformationResponse);
    }
}
