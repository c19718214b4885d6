/*
 * Passes each Throwable it receives to BookmarksFragment.logLoadError through one shared,
 * stateless instance.
 */
package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

final class BookmarksErrorAction implements Action1 {
    private static final Action1 instance = new BookmarksErrorAction();

    public static Action1 getInstance() {
        return instance;
    }

    private BookmarksErrorAction() {
    }

    @Override
    public void call(Object throwable) {
        // A value that is not a Throwable fails this cast with ClassCastException.
        BookmarksFragment.logLoadError((Throwable) throwable);
    }
}
