/*
 * Connects a MainFeedFragment's show-new-posts button after the parent binder's views are bound.
 * bind looks the view up by id, fails if it is missing, and casts it to TextView; unbind sets the
 * field to null.
 */
package news.briefly.newbriefly.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class MainFeedFragment$$ViewBinder<T extends MainFeedFragment> extends AbsFeedFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        target.mTvShowNew = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_main_feed_show_new_btn, "field \'mTvShowNew\'"), R.id.tv_main_feed_show_new_btn, "field \'mTvShowNew\'");
    }
    
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mTvShowNew = null;
    }
}
