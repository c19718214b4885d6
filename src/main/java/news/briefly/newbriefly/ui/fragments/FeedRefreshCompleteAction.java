/*
 * Shared stateless action whose call passes each emitted value, cast to Void, to
 * AbsFeedFragment.ignoreResult.
 */
package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

final class FeedRefreshCompleteAction implements Action1 {
    private static final Action1 instance = new FeedRefreshCompleteAction();

    public static Action1 getInstance() {
        return instance;
    }

    private FeedRefreshCompleteAction() {
    }

    @Override
    public void call(Object nullValue) {
        // Casting null to Void always succeeds; any non-null value would throw ClassCastException.
        AbsFeedFragment.ignoreResult((Void) nullValue);
    }
}
