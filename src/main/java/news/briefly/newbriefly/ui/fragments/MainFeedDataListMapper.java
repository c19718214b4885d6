package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Func1;

/**
 * Shared stateless Func1 forwarding each List to EndlessScrollListener.mapDataList.
 */
final class MainFeedDataListMapper implements Func1 {

    private static final MainFeedDataListMapper INSTANCE = new MainFeedDataListMapper();

    private MainFeedDataListMapper() {
        //empty constructor
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object arg1) {
        return MainFeedFragment.EndlessScrollListener.mapDataList((List) arg1);
    }
}
