/*
 * Shared stateless action that logs each Throwable it receives as an endless-feed load error
 * through MainFeedFragment.feedLogger.
 */
package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

final class PresenterErrorHandler implements Action1 {
    private static final Action1 instance = new PresenterErrorHandler();

    public static Action1 getInstance() {
        return instance;
    }

    private PresenterErrorHandler() {
    }

    @Override
    public void call(Object throwable) {
        // Logging only; the error is neither rethrown nor retried here.
        MainFeedFragment.feedLogger.errorWithCause("Error while loading posts via endless feed!", (Throwable) throwable);
    }
}
