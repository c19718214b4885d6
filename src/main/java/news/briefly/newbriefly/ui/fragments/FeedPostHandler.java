/*
 * RxJava action that hands each emitted value, cast to Post, to storePost on the MainFeedFragment
 * given at creation.
 */
package news.briefly.newbriefly.ui.fragments;

import news.briefly.newbriefly.models.Post;
import rx.functions.Action1;

final class FeedPostHandler implements Action1 {
    private final MainFeedFragment fragment;

    public static Action1 create(MainFeedFragment fragment) {
        return new FeedPostHandler(fragment);
    }

    private FeedPostHandler(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object post) {
        // A value that is not a Post fails the cast with ClassCastException before storePost runs.
        fragment.storePost((Post) post);
    }
}
