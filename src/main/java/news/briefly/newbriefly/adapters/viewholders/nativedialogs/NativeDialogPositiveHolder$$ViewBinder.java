/*
 * Binds and releases the rate and remind-later buttons of NativeDialogPositiveHolder: bind finds
 * each ID in source, casts it and stores it, and unbind clears the fields after the parent's
 * unbind.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogPositiveHolder$$ViewBinder<T extends news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogPositiveHolder>
        extends news.briefly.newbriefly.adapters.viewholders.RootViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // A missing tv_native_dialog_like_rate in the layout makes this lookup fail with an error
        // naming mTvRate.
        view = finder.findRequiredView(source, R.id.tv_native_dialog_like_rate, "field 'mTvRate'");
        target.mTvRate = finder.castView(view, R.id.tv_native_dialog_like_rate, "field 'mTvRate'");
        view = finder.findRequiredView(source, R.id.tv_native_dialog_like_remind_later, "field 'mTvLater'");
        target.mTvLater = finder.castView(view, R.id.tv_native_dialog_like_remind_later, "field 'mTvLater'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mTvRate = null;
        target.mTvLater = null;
    }
}
