package news.briefly.newbriefly.ui.fragments;

import rx.functions.Func1;

/**
 * Shared stateless Func1 that casts its input to rx.b_2 for mapFeedObservable; any other type
 * throws ClassCastException.
 */
final class MainFeedObservableMapper implements Func1 {

    private static final MainFeedObservableMapper INSTANCE = new MainFeedObservableMapper();

    private MainFeedObservableMapper() {
        //empty constructor
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object arg1) {
        return MainFeedFragment.mapFeedObservable((rx.b_2) arg1);
    }
}
