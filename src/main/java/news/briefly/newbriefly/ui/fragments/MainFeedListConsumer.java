package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Action1;

/**
 * Keeps the fragment reachable while subscribed and passes each emitted List to displayPosts.
 */
final class MainFeedListConsumer implements Action1 {

    private final MainFeedFragment fragment;

    private MainFeedListConsumer(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MainFeedFragment fragment) {
        return new MainFeedListConsumer(fragment);
    }

    @Override
    public void call(Object arg1) {
        fragment.displayPosts((List) arg1);
    }
}
