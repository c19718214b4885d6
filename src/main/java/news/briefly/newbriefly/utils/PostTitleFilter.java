/*
 * Stateless singleton RxJava predicate that passes a post only when PushNotifier.hasTitle finds a
 * non-empty title, so untitled posts are never saved by handlePush.
 */
package news.briefly.newbriefly.utils;

import news.briefly.newbriefly.models.Post;

import rx.functions.Func1;

final class PostTitleFilter implements Func1<Post, Boolean> {
    private static final PostTitleFilter INSTANCE = new PostTitleFilter();

    private PostTitleFilter() {
    }

    public static Func1<Post, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Post post) {
        return PushNotifier.hasTitle(post);
    }
}
