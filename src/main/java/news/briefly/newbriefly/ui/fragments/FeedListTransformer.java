package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import news.briefly.newbriefly.models.Post;
import rx.functions.Func1;

/**
 * Shared stateless mapper; each list of removed post ids is replaced by the recent posts that
 * deleteAndReload returns.
 */
final class FeedListTransformer implements Func1 {
    private static final Func1 instance = new FeedListTransformer();

    public static Func1 getInstance() {
        return instance;
    }

    private FeedListTransformer() {
    }

    @Override
    public Object call(Object posts) {
        return MainFeedFragment.deleteAndReload((List) posts);
    }
}
