package news.briefly.newbriefly.ui.fragments;

import rx.functions.Func1;

/**
 * Shared stateless Func1 that casts to rx.Observable and maps each error through PresenterErrorMapper.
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
        return ((rx.Observable) arg1).flatMap(PresenterErrorMapper.getInstance());
    }
}
