package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

/**
 * Shared Action1 that logs each Throwable as a failed load of posts from the database.
 */
final class MainFeedErrorHandler implements Action1 {

    private static final MainFeedErrorHandler INSTANCE = new MainFeedErrorHandler();

    private MainFeedErrorHandler() {
        //empty constructor
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg1) {
        MainFeedFragment.feedLogger.errorWithCause("Error while loading posts from db!", (Throwable) arg1);
    }
}
