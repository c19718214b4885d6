/*
 * Adapts BookmarksFragment.refreshBookmarks to an RxJava Action1, so each emitted value, cast to a
 * raw List, goes to the fragment given at creation.
 */
package news.briefly.newbriefly.ui.fragments;

import java.util.List;

import rx.functions.Action1;

final class BookmarksUpdateAction implements Action1 {
    private final BookmarksFragment fragment;

    public static Action1 create(BookmarksFragment fragment) {
        return new BookmarksUpdateAction(fragment);
    }

    private BookmarksUpdateAction(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object bookmarks) {
        // The raw cast is unchecked; a value that is not a List throws ClassCastException here.
        fragment.refreshBookmarks((List) bookmarks);
    }
}
