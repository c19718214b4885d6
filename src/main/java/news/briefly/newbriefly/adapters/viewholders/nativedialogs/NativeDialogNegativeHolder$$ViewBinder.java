/*
 * Binds and releases the send and remind-later buttons of NativeDialogNegativeHolder, setting its
 * package-private fields directly since this binder sits in the same package; unbind runs the
 * parent's unbind and then nulls both fields.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogNegativeHolder$$ViewBinder<T extends news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogNegativeHolder>
        extends news.briefly.newbriefly.adapters.viewholders.RootViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_native_dialog_dont_like_send, "field 'mTvSend'");
        target.mTvSend = finder.castView(view, R.id.tv_native_dialog_dont_like_send, "field 'mTvSend'");
        // The remind-later ID is stored in the field named mTvCancel; the quoted name is what a
        // lookup or cast error reports.
        view = finder.findRequiredView(source, R.id.tv_native_dialog_dont_like_remind_later, "field 'mTvCancel'");
        target.mTvCancel = finder.castView(view, R.id.tv_native_dialog_dont_like_remind_later, "field 'mTvCancel'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mTvSend = null;
        target.mTvCancel = null;
    }
}
