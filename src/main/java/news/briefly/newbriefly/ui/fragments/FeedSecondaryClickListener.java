/*
 * Click listener that forwards every click, with its view, to onFooterClick on the AbsFeedFragment
 * given at creation.
 */
package news.briefly.newbriefly.ui.fragments;

import android.view.View;

final class FeedSecondaryClickListener implements View.OnClickListener {
    /**
     * Held strongly for as long as a view keeps this listener.
     */
    private final AbsFeedFragment fragment;

    public static View.OnClickListener create(AbsFeedFragment fragment) {
        return new FeedSecondaryClickListener(fragment);
    }

    private FeedSecondaryClickListener(AbsFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onFooterClick(v);
    }
}
