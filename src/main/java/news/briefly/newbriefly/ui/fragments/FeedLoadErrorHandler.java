package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

/**
 * Shared instance; post load errors are logged through the fragment's feedLogger.
 */
final class FeedLoadErrorHandler implements Action1 {
    private static final Action1 instance = new FeedLoadErrorHandler();

    public static Action1 getInstance() {
        return instance;
    }

    private FeedLoadErrorHandler() {
    }

    @Override
    public void call(Object throwable) {
        MainFeedFragment.feedLogger.errorWithCause("Error while getting particular post from DB!", (Throwable) throwable);
    }
}
