/*
 * Raw-typed mapping step whose result is whatever syncBookmarks returns, so that method sets the
 * downstream type. A non-List input fails with ClassCastException at the cast. The listener is
 * stored rather than the fragment.
 */
package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Func1;

/**
 * Func1 forwarding each List to syncBookmarks on the EndlessScrollListener given at creation.
 */
final class MainFeedDataListMapper implements Func1 {

    private final MainFeedFragment.EndlessScrollListener scrollListener;

    private MainFeedDataListMapper(MainFeedFragment.EndlessScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public static Func1 create(MainFeedFragment.EndlessScrollListener scrollListener) {
        return new MainFeedDataListMapper(scrollListener);
    }

    @Override
    public Object call(Object arg1) {
        return scrollListener.syncBookmarks((List) arg1);
    }
}
