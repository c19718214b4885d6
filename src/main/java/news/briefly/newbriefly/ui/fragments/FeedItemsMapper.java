package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import news.briefly.newbriefly.models.Post;
import rx.functions.Func1;

/**
 * Maps each refreshed post list to the result of saveRefreshedPosts, which becomes the next
 * emitted value.
 */
final class FeedItemsMapper implements Func1 {
    private final MainFeedFragment fragment;

    public static Func1 create(MainFeedFragment fragment) {
        return new FeedItemsMapper(fragment);
    }

    private FeedItemsMapper(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object posts) {
        return fragment.saveRefreshedPosts((List<Post>) posts);
    }
}
