package news.briefly.newbriefly.ui.fragments;

import android.view.View;

/**
 * Click listener that passes the clicked view to onDialogClick on the given feed fragment.
 */
final class FeedClickListener implements View.OnClickListener {

    private final AbsFeedFragment fragment;

    private FeedClickListener(AbsFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AbsFeedFragment fragment) {
        return new FeedClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onDialogClick(view);
    }
}
