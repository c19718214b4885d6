/*
 * Wraps a BookmarksFragment in a Runnable whose run calls loadContent, so loading can be handed
 * wherever a Runnable is expected.
 */
package news.briefly.newbriefly.ui.fragments;

final class BookmarksRefreshTask implements Runnable {
    /**
     * Held strongly for as long as the task object is kept.
     */
    private final BookmarksFragment fragment;

    public static Runnable create(BookmarksFragment fragment) {
        return new BookmarksRefreshTask(fragment);
    }

    private BookmarksRefreshTask(BookmarksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadContent();
    }
}
