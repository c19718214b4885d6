package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Action1;

/**
 * Casts each emitted value to List and forwards it with the fragment to consumeStories.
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
        MainFeedFragment.consumeStories(fragment, (List) arg1);
    }
}
