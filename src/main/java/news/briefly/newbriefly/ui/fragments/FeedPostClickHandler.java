/*
 * RxJava action that inserts each emitted Post into a list fixed at creation, by calling
 * MainFeedFragment.insertPost with that list and the post.
 */
package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import news.briefly.newbriefly.models.Post;
import rx.functions.Action1;

final class FeedPostClickHandler implements Action1 {
    private final MainFeedFragment fragment;
    private final List items;

    public static Action1 create(MainFeedFragment fragment, List items) {
        return new FeedPostClickHandler(fragment, items);
    }

    private FeedPostClickHandler(MainFeedFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void call(Object post) {
        // A value that is not a Post throws ClassCastException; the list is passed by reference
        // each time.
        fragment.insertPost(items, (Post) post);
    }
}
