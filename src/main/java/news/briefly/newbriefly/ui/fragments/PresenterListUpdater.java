package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import news.briefly.newbriefly.models.Post;
import rx.functions.Action1;

/**
 * Forwards each emitted list to the given presenter and holds a strong reference to it.
 */
final class PresenterListUpdater implements Action1 {
    private final MainFeedFragment.EndlessScrollListener presenter;

    public static Action1 create(MainFeedFragment.EndlessScrollListener presenter) {
        return new PresenterListUpdater(presenter);
    }

    private PresenterListUpdater(MainFeedFragment.EndlessScrollListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object items) {
        // Only the List type is checked at runtime; the Post elements are not.
        presenter.updateAdapter((List<Post>) items);
    }
}
