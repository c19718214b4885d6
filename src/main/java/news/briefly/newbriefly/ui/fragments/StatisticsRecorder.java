package news.briefly.newbriefly.ui.fragments;

import news.briefly.newbriefly.models.Statistic;
import rx.functions.Action1;

/**
 * Shared instance. Each emitted Statistic is logged as a sent push statistic.
 */
final class StatisticsRecorder implements Action1 {
    private static final Action1 instance = new StatisticsRecorder();

    public static Action1 getInstance() {
        return instance;
    }

    private StatisticsRecorder() {
    }

    @Override
    public void call(Object statistic) {
        MainFeedFragment.feedLogger.info("successfully sent push statistic");
    }
}
