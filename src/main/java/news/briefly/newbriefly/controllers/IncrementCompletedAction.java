/*
 * Made through create() with a post id, it calls CommentPoster.logIncrementSuccess with that id
 * each time it runs and holds no other state.
 */
package news.briefly.newbriefly.controllers;

import rx.functions.Action0;

/**
 * Completion callback that hands its post id to CommentPoster.
 */
final class IncrementCompletedAction implements Action0 {
    private final long postId;

    private IncrementCompletedAction(long postId) {
        this.postId = postId;
    }

    /**
     * The constructor is private, so this factory is the only way to make one.
     */
    public static Action0 create(long postId) {
        return new IncrementCompletedAction(postId);
    }

    @Override
    public void call() {
        // The same post id given to create() is reported on every call.
        CommentPoster.logIncrementSuccess(postId);
    }
}
