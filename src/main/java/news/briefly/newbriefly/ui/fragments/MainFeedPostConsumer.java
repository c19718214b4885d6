package news.briefly.newbriefly.ui.fragments;

import news.briefly.newbriefly.models.Post;

import rx.functions.Action1;

/**
 * Casts each emitted item to Post and passes it to the fragment's showPushedPost.
 */
final class MainFeedPostConsumer implements Action1 {

    private final MainFeedFragment fragment;

    private MainFeedPostConsumer(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(MainFeedFragment fragment) {
        return new MainFeedPostConsumer(fragment);
    }

    @Override
    public void call(Object arg1) {
        fragment.showPushedPost((Post) arg1);
    }
}
