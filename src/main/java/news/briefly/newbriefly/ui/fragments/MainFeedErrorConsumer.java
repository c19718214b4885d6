package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

/**
 * Error callback that casts to Throwable and forwards it to its fragment's onRefreshError.
 */
final class MainFeedErrorConsumer implements Action1 {

    private final MainFeedFragment fragment;

    private MainFeedErrorConsumer(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MainFeedFragment fragment) {
        return new MainFeedErrorConsumer(fragment);
    }

    @Override
    public void call(Object arg1) {
        fragment.onRefreshError((Throwable) arg1);
    }
}
