/*
 * Raw RxJava Func1 that runs each emitted List through saveFeedPosts on the fragment passed to
 * create and returns that method's result downstream unchanged.
 */
package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Func1;

final class MainFeedListTransformer implements Func1 {

    private final MainFeedFragment fragment;

    private MainFeedListTransformer(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(MainFeedFragment fragment) {
        return new MainFeedListTransformer(fragment);
    }

    @Override
    public Object call(Object arg1) {
        return fragment.saveFeedPosts((List) arg1);
    }
}
