package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Func1;

/**
 * Func1 forwarding each List to syncBookmarks on the EndlessScrollListener given at creation.
 */
final class MainFeedDataListMapper implements Func1 {

    private final MainFeedFragment.EndlessScrollListener presenter;

    private MainFeedDataListMapper(MainFeedFragment.EndlessScrollListener presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(MainFeedFragment.EndlessScrollListener presenter) {
        return new MainFeedDataListMapper(presenter);
    }

    @Override
    public Object call(Object arg1) {
        return presenter.syncBookmarks((List) arg1);
    }
}
