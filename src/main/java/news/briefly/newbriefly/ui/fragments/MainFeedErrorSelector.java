package news.briefly.newbriefly.ui.fragments;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Shared Func1 returning a 2 second timer for the Throwable, the delay before a retry.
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
        return Observable.timer(2L, TimeUnit.SECONDS);
    }
}
