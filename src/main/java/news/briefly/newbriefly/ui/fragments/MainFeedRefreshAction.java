/*
 * Zero-argument RxJava callback that calls stopRefreshing on the MainFeedFragment passed to
 * create, holding that fragment for as long as the action is kept.
 */
package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action0;

final class MainFeedRefreshAction implements Action0 {

    private final MainFeedFragment fragment;

    private MainFeedRefreshAction(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(MainFeedFragment fragment) {
        return new MainFeedRefreshAction(fragment);
    }

    @Override
    public void call() {
        fragment.stopRefreshing();
    }
}
