/*
 * Stateless singleton RxJava callback that stores each emitted post through PushNotifier.savePost;
 * handlePush uses it as its onNext handler.
 */
package news.briefly.newbriefly.utils;

import news.briefly.newbriefly.models.Post;

import rx.functions.Action1;

final class PostSaveAction implements Action1<Post> {
    private static final PostSaveAction INSTANCE = new PostSaveAction();

    private PostSaveAction() {
    }

    public static Action1<Post> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Post post) {
        PushNotifier.savePost(post);
    }
}
