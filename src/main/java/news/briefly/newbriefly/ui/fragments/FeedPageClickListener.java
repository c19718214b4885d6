/*
 * Click listener that captures a fragment, a RecyclerView and an item id at creation, and on each
 * click hands them, with the clicked view, to AbsFeedFragment.restoreBookmark.
 */
package news.briefly.newbriefly.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FeedPageClickListener implements View.OnClickListener {
    private final RecyclerView recyclerView;
    /**
     * Fixed at creation, so every click on this listener passes this same id.
     */
    private final long itemId;
    private final AbsFeedFragment fragment;

    public static View.OnClickListener create(AbsFeedFragment fragment, RecyclerView recyclerView, long itemId) {
        return new FeedPageClickListener(fragment, recyclerView, itemId);
    }

    private FeedPageClickListener(AbsFeedFragment fragment, RecyclerView recyclerView, long itemId) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        // The argument order differs from the factory: the fragment receives recyclerView, itemId,
        // then the clicked view.
        fragment.restoreBookmark(recyclerView, itemId, v);
    }
}
