/*
 * Stateless, shared Rx error handler that passes every error to CommentPoster.logIncrementError.
 */
package news.briefly.newbriefly.controllers;

import rx.functions.Action1;

final class LogErrorAction implements Action1<Throwable> {
    private static final Action1<Throwable> instance = new LogErrorAction();

    private LogErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        CommentPoster.logIncrementError(throwable);
    }
}
