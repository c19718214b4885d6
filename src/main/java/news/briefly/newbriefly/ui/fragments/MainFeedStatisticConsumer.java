package news.briefly.newbriefly.ui.fragments;

import news.briefly.newbriefly.models.Statistic;

import rx.functions.Action1;

/**
 * Shared Action1 that ignores each Statistic, as the statistics answer needs no handling; it
 * keeps no fragment reference.
 */
final class MainFeedStatisticConsumer implements Action1 {

    private static final MainFeedStatisticConsumer INSTANCE = new MainFeedStatisticConsumer();

    private MainFeedStatisticConsumer() {
        //empty constructor
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg1) {
        // The answer is not used.
    }
}
