/*
 * RxJava action that forwards each emitted post list to onNewPostsArrived on the MainFeedFragment
 * given at creation.
 */
package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import news.briefly.newbriefly.models.Post;
import rx.functions.Action1;

final class FeedPostsConsumer implements Action1 {
    private final MainFeedFragment fragment;

    public static Action1 create(MainFeedFragment fragment) {
        return new FeedPostsConsumer(fragment);
    }

    private FeedPostsConsumer(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object posts) {
        // The generic cast is unchecked: a non-List throws here, but a List of other elements
        // passes and fails only where those elements are used.
        fragment.onNewPostsArrived((List<Post>) posts);
    }
}
