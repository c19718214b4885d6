package news.briefly.newbriefly.ui.fragments;

import rx.functions.Func1;

/**
 * Shared Func1 returning whatever selectError yields for the Throwable.
 */
final class MainFeedErrorSelector implements Func1 {

    private static final MainFeedErrorSelector INSTANCE = new MainFeedErrorSelector();

    private MainFeedErrorSelector() {
        //empty constructor
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object arg1) {
        return MainFeedFragment.selectError((Throwable) arg1);
    }
}
