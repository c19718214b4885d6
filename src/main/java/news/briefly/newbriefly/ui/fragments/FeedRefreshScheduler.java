package news.briefly.newbriefly.ui.fragments;

import android.support.v7.widget.RecyclerView;

import rx.functions.Action0;

/**
 * Captures requestId, animate and recyclerView at creation, so every call replays the same values
 * into onBookmarkToggled.
 */
final class FeedRefreshScheduler implements Action0 {
    /**
     * This is a copied primitive, so later changes by the caller are not seen.
     */
    private final long requestId;
    private final boolean animate;
    private final RecyclerView recyclerView;
    private final AbsFeedFragment fragment;

    public static Action0 create(AbsFeedFragment fragment, long requestId, boolean animate, RecyclerView recyclerView) {
        return new FeedRefreshScheduler(fragment, requestId, animate, recyclerView);
    }

    private FeedRefreshScheduler(AbsFeedFragment fragment, long requestId, boolean animate, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.animate = animate;
        this.recyclerView = recyclerView;
    }

    @Override
    public void call() {
        fragment.onBookmarkToggled(requestId, animate, recyclerView);
    }
}
