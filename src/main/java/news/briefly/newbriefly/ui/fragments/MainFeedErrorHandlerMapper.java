package news.briefly.newbriefly.ui.fragments;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Shared stateless Func1 that maps each Throwable to a 2 second timer, the delay before a retry.
 */
final class MainFeedErrorHandlerMapper implements Func1 {

    private static final MainFeedErrorHandlerMapper INSTANCE = new MainFeedErrorHandlerMapper();

    private MainFeedErrorHandlerMapper() {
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
