package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action0;

/**
 * Takes no value; each call re-enables load-more on the presenter given at creation.
 */
final class PresenterRefreshAction implements Action0 {
    private final MainFeedFragment.EndlessScrollListener presenter;

    public static Action0 create(MainFeedFragment.EndlessScrollListener presenter) {
        return new PresenterRefreshAction(presenter);
    }

    private PresenterRefreshAction(MainFeedFragment.EndlessScrollListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call() {
        presenter.enableLoadMore();
    }
}
