/*
 * Zero-argument RxJava callback that calls finishInitialLoad on the MainFeedFragment passed to
 * create; each instance holds that fragment reference for as long as it is kept.
 */
package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action0;

final class MainFeedCompletionAction implements Action0 {

    private final MainFeedFragment fragment;

    private MainFeedCompletionAction(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(MainFeedFragment fragment) {
        return new MainFeedCompletionAction(fragment);
    }

    @Override
    public void call() {
        fragment.finishInitialLoad();
    }
}
