package news.briefly.newbriefly.controllers;

import rx.functions.Action0;

/**
 * Completion callback that hands its fixed delay to CommentPoster.
 */
final class TimedRetryAction implements Action0 {
    private final long delay;

    private TimedRetryAction(long delay) {
        this.delay = delay;
    }

    public static Action0 create(long delay) {
        return new TimedRetryAction(delay);
    }

    @Override
    public void call() {
        // The same delay given to create() is reported on every call.
        CommentPoster.logIncrementSuccess(delay);
    }
}
