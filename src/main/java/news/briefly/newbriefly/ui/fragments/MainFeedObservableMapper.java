package news.briefly.newbriefly.ui.fragments;

import rx.functions.Func1;

/**
 * Shared stateless Func1 that casts its input to rx.Observable and maps each error through
 * MainFeedErrorHandlerMapper; any other type throws ClassCastException.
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
        return ((rx.Observable) arg1).flatMap(MainFeedErrorHandlerMapper.getInstance());
    }
}
