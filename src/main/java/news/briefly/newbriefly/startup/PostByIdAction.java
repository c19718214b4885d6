/*
 * Defers a single-post lookup until subscription: PostDatabase.observePostById wraps the id here,
 * and the query runs on each subscription, not when the Observable is built.
 */
package news.briefly.newbriefly.startup;

import news.briefly.newbriefly.models.Post;

import rx.Observable;
import rx.Subscriber;

final class PostByIdAction implements Observable.OnSubscribe {
    private final PostDatabase database;
    private final long postId;

    private PostByIdAction(PostDatabase database, long postId) {
        this.database = database;
        this.postId = postId;
    }

    public static Observable.OnSubscribe create(PostDatabase database, long postId) {
        return new PostByIdAction(database, postId);
    }

    /**
     * The raw subscriber is cast to a Post subscriber, so queryPostById can emit the row it finds.
     */
    @Override
    public void call(Object subscriber) {
        database.queryPostById(postId, (Subscriber<? super Post>) subscriber);
    }
}
