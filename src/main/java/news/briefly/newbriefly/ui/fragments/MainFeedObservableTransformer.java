package news.briefly.newbriefly.ui.fragments;

import rx.functions.Func1;

/**
 * Shared Func1 that casts to rx.b_2 and returns transformFeedObservable's result.
 */
final class MainFeedObservableTransformer implements Func1 {

    private static final MainFeedObservableTransformer INSTANCE = new MainFeedObservableTransformer();

    private MainFeedObservableTransformer() {
        //empty constructor
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object arg1) {
        return MainFeedFragment.transformFeedObservable((rx.b_2) arg1);
    }
}
