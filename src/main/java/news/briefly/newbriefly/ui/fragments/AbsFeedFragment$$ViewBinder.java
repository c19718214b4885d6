/*
 * Fills a feed fragment's three view fields from the inflated layout and clears them again. Each
 * view is looked up by id with findRequiredView, whose field text names the field in ButterKnife's
 * error if the view is absent, then cast with castView to the field's type. ButterKnife.bind runs
 * bind, and ButterKnife.unbind runs unbind, which nulls the fields.
 */
package news.briefly.newbriefly.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class AbsFeedFragment$$ViewBinder<T extends AbsFeedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_main_feed, "field 'mRecyclerView'"), R.id.rv_main_feed, "field 'mRecyclerView'");
        target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.srl_feed, "field 'mSwipeRefreshLayout'"), R.id.srl_feed, "field 'mSwipeRefreshLayout'");
        target.mRlPbHolder = finder.castView((View) finder.findRequiredView(source, R.id.rl_pb_holder, "field 'mRlPbHolder'"), R.id.rl_pb_holder, "field 'mRlPbHolder'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mRlPbHolder = null;
    }
}
