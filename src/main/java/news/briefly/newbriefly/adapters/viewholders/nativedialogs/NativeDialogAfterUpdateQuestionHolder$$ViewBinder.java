/*
 * Binds and releases the four views of NativeDialogAfterUpdateQuestionHolder: the changelog
 * container and the like, don't-like and hide buttons. bind looks up each ID in source, casts the
 * view to the field's type and assigns it; unbind calls the parent binder and then clears all four
 * fields so the holder no longer keeps them.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogAfterUpdateQuestionHolder$$ViewBinder<T extends news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogAfterUpdateQuestionHolder>
        extends news.briefly.newbriefly.adapters.viewholders.RootViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.ll_after_update, "field 'mLlChangelogRoot'");
        target.mLlChangelogRoot = finder.castView(view, R.id.ll_after_update, "field 'mLlChangelogRoot'");
        view = finder.findRequiredView(source, R.id.tv_native_dialog_like, "field 'mTvLike'");
        target.mTvLike = finder.castView(view, R.id.tv_native_dialog_like, "field 'mTvLike'");
        // The don't-like and hide IDs are the same ones NativeDialogQuestionHolder binds, so both
        // holders look up views under identical IDs.
        view = finder.findRequiredView(source, R.id.tv_native_dialog_question_do_not_like, "field 'mTvDontLike'");
        target.mTvDontLike = finder.castView(view, R.id.tv_native_dialog_question_do_not_like, "field 'mTvDontLike'");
        view = finder.findRequiredView(source, R.id.tv_native_dialog_question_hide, "field 'mTvHide'");
        target.mTvHide = finder.castView(view, R.id.tv_native_dialog_question_hide, "field 'mTvHide'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mLlChangelogRoot = null;
        target.mTvLike = null;
        target.mTvDontLike = null;
        target.mTvHide = null;
    }
}
