package news.briefly.newbriefly.ui.fragments;

import news.briefly.newbriefly.api.NewsApi;

import rx.functions.Func1;

/**
 * Maps an error to NewsApi.getPost, loading from the network the post whose id (held in
 * postId) was fixed when this mapper was created.
 */
final class FeedRetryMapper implements Func1 {
    private final long postId;

    public static Func1 create(long postId) {
        return new FeedRetryMapper(postId);
    }

    private FeedRetryMapper(long postId) {
        this.postId = postId;
    }

    @Override
    public Object call(Object throwable) {
        return NewsApi.getInstance().getPost(postId);
    }
}
