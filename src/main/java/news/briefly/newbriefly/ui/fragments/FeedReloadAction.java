/*
 * Action0 that calls hideProgress on the MainFeedFragment given at creation each time it is
 * invoked, taking no value from the stream.
 */
package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action0;

final class FeedReloadAction implements Action0 {
    private final MainFeedFragment fragment;

    public static Action0 create(MainFeedFragment fragment) {
        return new FeedReloadAction(fragment);
    }

    private FeedReloadAction(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.hideProgress();
    }
}
