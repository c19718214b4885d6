package news.briefly.newbriefly.ui.fragments;

import rx.functions.Func1;

/**
 * Shared stateless Func1 that casts to rx.b_2 for EndlessScrollListener.mapDataObservable.
 */
final class MainFeedDataObservableMapper implements Func1 {

    private static final MainFeedDataObservableMapper INSTANCE = new MainFeedDataObservableMapper();

    private MainFeedDataObservableMapper() {
        //empty constructor
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object arg1) {
        return MainFeedFragment.EndlessScrollListener.mapDataObservable((rx.b_2) arg1);
    }
}
