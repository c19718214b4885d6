/*
 * Click listener that binds a MainFeedFragment to a list fixed at creation and, on each click,
 * passes that list and the clicked view to onShowNewPostsClicked.
 */
package news.briefly.newbriefly.ui.fragments;

import android.view.View;

import java.util.List;

final class FeedListClickListener implements View.OnClickListener {
    private final MainFeedFragment fragment;
    /**
     * The same list reference is passed on every click, so changes made to it elsewhere are seen
     * by later clicks.
     */
    private final List items;

    public static View.OnClickListener create(MainFeedFragment fragment, List items) {
        return new FeedListClickListener(fragment, items);
    }

    private FeedListClickListener(MainFeedFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        fragment.onShowNewPostsClicked(items, view);
    }
}
