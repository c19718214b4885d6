package news.briefly.newbriefly.ui.fragments;

import rx.functions.Func1;

/**
 * Shared Func1 that casts to rx.Observable and maps each error through MainFeedErrorSelector.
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
        return ((rx.Observable) arg1).flatMap(MainFeedErrorSelector.getInstance());
    }
}
