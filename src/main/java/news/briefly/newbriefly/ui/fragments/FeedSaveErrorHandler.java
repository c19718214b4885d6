package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

/**
 * Made per fragment, unlike the shared error handlers, because logDbPostError is an instance
 * method.
 */
final class FeedSaveErrorHandler implements Action1 {
    private final MainFeedFragment fragment;

    public static Action1 create(MainFeedFragment fragment) {
        return new FeedSaveErrorHandler(fragment);
    }

    private FeedSaveErrorHandler(MainFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object throwable) {
        fragment.logDbPostError((Throwable) throwable);
    }
}
