package news.briefly.newbriefly.ui.fragments;

import rx.functions.Func1;

/**
 * Shared stateless Func1 that maps each Throwable through MainFeedFragment.retryDelay.
 */
final class MainFeedErrorHandlerMapper implements Func1 {

    private static final MainFeedErrorHandlerMapper INSTANCE = new MainFeedErrorHandlerMapper();

    private MainFeedErrorHandlerMapper() {
        //empty constructor
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object arg1) {
        return MainFeedFragment.retryDelay((Throwable) arg1);
    }
}
