/*
 * Binds and releases the yes, later and no buttons of NativeDialogSubscription: bind looks up each
 * ID in source, casts it to TextView through the field type and assigns it after the parent's
 * bind, and unbind clears all three after the parent's unbind.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogSubscription$$ViewBinder<T extends news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogSubscription>
        extends news.briefly.newbriefly.adapters.viewholders.RootViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_native_dialog_subscription_yes, "field 'mTvYes'");
        target.mTvYes = finder.castView(view, R.id.tv_native_dialog_subscription_yes, "field 'mTvYes'");
        view = finder.findRequiredView(source, R.id.tv_native_dialog_subscription_later, "field 'mTvLater'");
        target.mTvLater = finder.castView(view, R.id.tv_native_dialog_subscription_later, "field 'mTvLater'");
        // findRequiredView fails if the layout lacks this ID, putting the quoted field name in the
        // error.
        view = finder.findRequiredView(source, R.id.tv_native_dialog_subscription_no, "field 'mTvNo'");
        target.mTvNo = finder.castView(view, R.id.tv_native_dialog_subscription_no, "field 'mTvNo'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mTvYes = null;
        target.mTvLater = null;
        target.mTvNo = null;
    }
}
