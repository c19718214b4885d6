package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

/**
 * Shared Action1 that sends each Throwable to the static onDbLoadError.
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
        MainFeedFragment.onDbLoadError((Throwable) arg1);
    }
}
