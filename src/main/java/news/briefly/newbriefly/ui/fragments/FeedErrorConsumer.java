package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

/**
 * Shared instance; network errors of the feed update are logged through the fragment's feedLogger.
 */
final class FeedErrorConsumer implements Action1 {
    private static final Action1 instance = new FeedErrorConsumer();

    public static Action1 getInstance() {
        return instance;
    }

    private FeedErrorConsumer() {
    }

    @Override
    public void call(Object throwable) {
        MainFeedFragment.feedLogger.errorWithCause("Error while loading posts from network", (Throwable) throwable);
    }
}
