/*
 * Extends the feed binder: super.bind first fills the three shared feed views, then the
 * no-bookmarks text view is bound by its id; unbind clears the parent's fields before this one.
 */
package news.briefly.newbriefly.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class BookmarksFragment$$ViewBinder<T extends BookmarksFragment> extends AbsFeedFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.mTvNoBookmarks = finder.castView((View) finder.findRequiredView(source, R.id.tv_main_feed_no_bookmarks, "field 'mTvNoBookmarks'"), R.id.tv_main_feed_no_bookmarks, "field 'mTvNoBookmarks'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mTvNoBookmarks = null;
    }
}
