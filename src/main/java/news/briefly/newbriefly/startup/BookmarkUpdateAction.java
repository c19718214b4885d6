/*
 * Turns a bookmark change into deferred RxJava work: PostDatabase.setBookmark builds the column
 * values and wraps them here, and the database update runs only when the returned Observable is
 * subscribed. Each subscription repeats the call with the same values object.
 */
package news.briefly.newbriefly.startup;

import android.content.ContentValues;

import rx.Observable;
import rx.Subscriber;

final class BookmarkUpdateAction implements Observable.OnSubscribe {
    private final PostDatabase database;
    private final long postId;
    private final ContentValues values;

    private BookmarkUpdateAction(PostDatabase database, long postId, ContentValues values) {
        this.database = database;
        this.postId = postId;
        this.values = values;
    }

    public static Observable.OnSubscribe create(PostDatabase database, long postId, ContentValues values) {
        return new BookmarkUpdateAction(database, postId, values);
    }

    /**
     * The raw subscriber is cast to the typed form that updateBookmark signals, with completion
     * only and never any items.
     */
    @Override
    public void call(Object subscriber) {
        database.updateBookmark(postId, values, (Subscriber<? super Void>) subscriber);
    }
}
