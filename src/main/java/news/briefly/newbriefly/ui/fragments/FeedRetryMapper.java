package news.briefly.newbriefly.ui.fragments;

import news.briefly.newbriefly.api.NewsApi;

import rx.functions.Func1;

/**
 * Maps an error to NewsApi.getPost, loading from the network the post whose id (held in
 * delayMillis) was fixed when this mapper was created.
 */
final class FeedRetryMapper implements Func1 {
    private final long delayMillis;

    public static Func1 create(long delayMillis) {
        return new FeedRetryMapper(delayMillis);
    }

    private FeedRetryMapper(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public Object call(Object throwable) {
        return NewsApi.getInstance().getPost(delayMillis);
    }
}
