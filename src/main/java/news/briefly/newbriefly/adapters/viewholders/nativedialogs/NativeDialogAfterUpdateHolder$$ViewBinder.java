/*
 * Binds and releases the two views of NativeDialogAfterUpdateHolder: bind looks up each view by ID
 * in source and stores it on the holder's field, and unbind nulls those fields after the parent
 * binder has run.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogAfterUpdateHolder$$ViewBinder<T extends news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogAfterUpdateHolder>
        extends news.briefly.newbriefly.adapters.viewholders.RootViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the ID is absent, and the quoted field name is the text used
        // in that error.
        view = finder.findRequiredView(source, R.id.ll_after_update, "field 'mLlChangelogRoot'");
        target.mLlChangelogRoot = finder.castView(view, R.id.ll_after_update, "field 'mLlChangelogRoot'");
        view = finder.findRequiredView(source, R.id.tv_native_dialog_after_update_ok, "field 'mTvOk'");
        target.mTvOk = finder.castView(view, R.id.tv_native_dialog_after_update_ok, "field 'mTvOk'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mLlChangelogRoot = null;
        target.mTvOk = null;
    }
}
