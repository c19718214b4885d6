package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Action1;

/**
 * Keeps the fragment reachable while subscribed and passes each emitted List to its
 * showFeedAndAds.
 */
final class MainFeedListUpdater implements Action1 {

    private final MainFeedFragment fragment;

    private MainFeedListUpdater(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MainFeedFragment fragment) {
        return new MainFeedListUpdater(fragment);
    }

    @Override
    public void call(Object arg1) {
        fragment.showFeedAndAds((List) arg1);
    }
}
