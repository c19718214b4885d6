package news.briefly.newbriefly.ui.fragments;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Shared stateless mapper that replaces each error with a 2 second timer, the delay before a retry.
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
        return Observable.timer(2L, TimeUnit.SECONDS);
    }
}
