package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action0;

/**
 * Takes no value; each call re-enables load-more on the scroll listener given at creation.
 */
final class PresenterRefreshAction implements Action0 {
    private final MainFeedFragment.EndlessScrollListener scrollListener;

    public static Action0 create(MainFeedFragment.EndlessScrollListener scrollListener) {
        return new PresenterRefreshAction(scrollListener);
    }

    private PresenterRefreshAction(MainFeedFragment.EndlessScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void call() {
        scrollListener.enableLoadMore();
    }
}
