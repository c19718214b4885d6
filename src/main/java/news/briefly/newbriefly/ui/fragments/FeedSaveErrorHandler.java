package news.briefly.newbriefly.ui.fragments;

import news.briefly.newbriefly.ui.activities.MainActivity;

import rx.functions.Action1;

/**
 * Made per fragment, unlike the shared error handlers, because a failed post load clears the
 * host activity's pending deep link before it is logged.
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
        ((MainActivity) fragment.getActivity()).deepLinkPostId = -1;
        MainFeedFragment.feedLogger.errorWithCause("Error while getting particular post from DB!", (Throwable) throwable);
    }
}
