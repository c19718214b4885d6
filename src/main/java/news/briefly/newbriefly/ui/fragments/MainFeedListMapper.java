package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Func1;

/**
 * Raw Func1 that hands each emitted List, with the stored fragment, to mapFeedList.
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
        return MainFeedFragment.mapFeedList(fragment, (List) arg1);
    }
}
