/*
 * Binds and releases the invite and hide buttons of NativeDialogRecommendHolder, assigning its
 * package-private fields directly; unbind runs the parent's unbind and then nulls both.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogRecommendHolder$$ViewBinder<T extends news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogRecommendHolder>
        extends news.briefly.newbriefly.adapters.viewholders.RootViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_native_dialog_invite, "field 'mTvInvite'");
        target.mTvInvite = finder.castView(view, R.id.tv_native_dialog_invite, "field 'mTvInvite'");
        // This hide ID is shared with the question holders, so a check on the ID alone does not
        // reveal which dialog the click came from.
        view = finder.findRequiredView(source, R.id.tv_native_dialog_question_hide, "field 'mTvHide'");
        target.mTvHide = finder.castView(view, R.id.tv_native_dialog_question_hide, "field 'mTvHide'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mTvInvite = null;
        target.mTvHide = null;
    }
}
