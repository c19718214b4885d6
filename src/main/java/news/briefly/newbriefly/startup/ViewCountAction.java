/*
 * Defers a view-count increment until subscription: PostDatabase.incrementViews wraps the post id
 * here, and each subscription runs applyViewIncrement once, adding one view each time.
 */
package news.briefly.newbriefly.startup;

import rx.Observable;
import rx.Subscriber;

final class ViewCountAction implements Observable.OnSubscribe {
    private final PostDatabase database;
    private final long postId;

    private ViewCountAction(PostDatabase database, long postId) {
        this.database = database;
        this.postId = postId;
    }

    public static Observable.OnSubscribe create(PostDatabase database, long postId) {
        return new ViewCountAction(database, postId);
    }

    /**
     * The subscriber receives onCompleted or onError from applyViewIncrement and never any items.
     */
    @Override
    public void call(Object subscriber) {
        database.applyViewIncrement(postId, (Subscriber<? super Void>) subscriber);
    }
}
