package news.briefly.newbriefly.ui.fragments;

import rx.functions.Func1;

/**
 * Shared stateless mapper that replaces each error with whatever delayOnError returns.
 */
final class PresenterErrorMapper implements Func1 {
    private static final Func1 instance = new PresenterErrorMapper();

    public static Func1 getInstance() {
        return instance;
    }

    private PresenterErrorMapper() {
    }

    @Override
    public Object call(Object throwable) {
        return MainFeedFragment.EndlessScrollListener.delayOnError((Throwable) throwable);
    }
}
