/*
 * Defers a comment-count increment until subscription: PostDatabase.incrementCommentsCount wraps
 * the post id here, and each subscription runs applyCommentIncrement once, adding one to the
 * stored count again.
 */
package news.briefly.newbriefly.startup;

import rx.Observable;
import rx.Subscriber;

final class CommentCountAction implements Observable.OnSubscribe {
    private final PostDatabase database;
    private final long postId;

    private CommentCountAction(PostDatabase database, long postId) {
        this.database = database;
        this.postId = postId;
    }

    public static Observable.OnSubscribe create(PostDatabase database, long postId) {
        return new CommentCountAction(database, postId);
    }

    /**
     * The subscriber receives onCompleted or onError from applyCommentIncrement and never any
     * items.
     */
    @Override
    public void call(Object subscriber) {
        database.applyCommentIncrement(postId, (Subscriber<? super Void>) subscriber);
    }
}
