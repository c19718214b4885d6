package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Action1;

/**
 * Casts each emitted value to List and forwards it to the fragment's handleDbPosts.
 */
final class MainFeedStoriesConsumer implements Action1 {

    private final MainFeedFragment fragment;

    private MainFeedStoriesConsumer(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MainFeedFragment fragment) {
        return new MainFeedStoriesConsumer(fragment);
    }

    @Override
    public void call(Object arg1) {
        fragment.handleDbPosts((List) arg1);
    }
}
