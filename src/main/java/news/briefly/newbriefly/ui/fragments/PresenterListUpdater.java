package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import news.briefly.newbriefly.models.Post;
import rx.functions.Action1;

/**
 * Forwards each emitted list to the given scroll listener and holds a strong reference to it.
 */
final class PresenterListUpdater implements Action1 {
    private final MainFeedFragment.EndlessScrollListener scrollListener;

    public static Action1 create(MainFeedFragment.EndlessScrollListener scrollListener) {
        return new PresenterListUpdater(scrollListener);
    }

    private PresenterListUpdater(MainFeedFragment.EndlessScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void call(Object items) {
        // Only the List type is checked at runtime; the Post elements are not.
        scrollListener.updateAdapter((List<Post>) items);
    }
}
