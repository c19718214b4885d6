/*
 * RxJava Action0 that, when invoked with no arguments, calls onBookmarkToggled on an
 * AbsFeedFragment with values chosen by whoever called create.
 */
package news.briefly.newbriefly.ui.fragments;

import android.support.v7.widget.RecyclerView;

import rx.functions.Action0;

/**
 * Captures postId, bookmarked and recyclerView at creation, so every call replays the same values
 * into onBookmarkToggled.
 */
final class FeedRefreshScheduler implements Action0 {
    private final long postId;
    /**
     * The flag passed on is the one given to create, not read again at call time.
     */
    private final boolean bookmarked;
    private final RecyclerView recyclerView;
    private final AbsFeedFragment fragment;

    /**
     * A new instance is built on every call, so each one keeps its own post id, flag and
     * RecyclerView.
     */
    public static Action0 create(AbsFeedFragment fragment, long postId, boolean bookmarked, RecyclerView recyclerView) {
        return new FeedRefreshScheduler(fragment, postId, bookmarked, recyclerView);
    }

    private FeedRefreshScheduler(AbsFeedFragment fragment, long postId, boolean bookmarked, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.postId = postId;
        this.bookmarked = bookmarked;
        this.recyclerView = recyclerView;
    }

    @Override
    public void call() {
        // Runs on whatever thread invokes the Action0; this call does no thread switching itself.
        fragment.onBookmarkToggled(postId, bookmarked, recyclerView);
    }
}
