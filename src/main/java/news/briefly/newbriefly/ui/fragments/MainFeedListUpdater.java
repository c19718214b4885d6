package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Action1;

/**
 * Keeps the fragment reachable while subscribed and passes each emitted List with it to
 * updateFeedList.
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
        MainFeedFragment.updateFeedList(fragment, (List) arg1);
    }
}
