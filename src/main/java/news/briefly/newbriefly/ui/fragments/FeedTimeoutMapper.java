package news.briefly.newbriefly.ui.fragments;

import rx.functions.Func1;

/**
 * Maps an error to getPostByIdOrFallback, passing the delay fixed when this mapper was created.
 */
final class FeedTimeoutMapper implements Func1 {
    private final long delayMillis;

    public static Func1 create(long delayMillis) {
        return new FeedTimeoutMapper(delayMillis);
    }

    private FeedTimeoutMapper(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public Object call(Object throwable) {
        return MainFeedFragment.getPostByIdOrFallback(delayMillis, (Throwable) throwable);
    }
}
