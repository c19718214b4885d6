package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Func1;

/**
 * Raw Func1 that hands each emitted List of post ids to the stored fragment's deletePosts.
 */
final class MainFeedListMapper implements Func1 {

    private final MainFeedFragment fragment;

    private MainFeedListMapper(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(MainFeedFragment fragment) {
        return new MainFeedListMapper(fragment);
    }

    @Override
    public Object call(Object arg1) {
        return fragment.deletePosts((List) arg1);
    }
}
