package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

/**
 * Shared Action1 that prints the stack trace of each Throwable.
 */
final class MainFeedErrorLogger implements Action1 {

    private static final MainFeedErrorLogger INSTANCE = new MainFeedErrorLogger();

    private MainFeedErrorLogger() {
        //empty constructor
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg1) {
        ((Throwable) arg1).printStackTrace();
    }
}
