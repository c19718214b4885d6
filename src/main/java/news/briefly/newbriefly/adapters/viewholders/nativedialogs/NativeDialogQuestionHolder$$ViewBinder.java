/*
 * Binds and releases the five views of NativeDialogQuestionHolder: the root layout, the like
 * container, the don't-like and hide buttons, and the question text. bind looks up each ID in
 * source, casts the view to its field's type and assigns it after the parent binder's bind; unbind
 * mirrors that by calling the parent's unbind first and then nulling each of the five fields.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogQuestionHolder$$ViewBinder<T extends news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogQuestionHolder>
        extends news.briefly.newbriefly.adapters.viewholders.RootViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rl_native_dialog_question_root, "field 'mRlRoot'");
        target.mRlRoot = finder.castView(view, R.id.rl_native_dialog_question_root, "field 'mRlRoot'");
        // The like target is a LinearLayout container, not a TextView, so the cast here depends on
        // the field type declared in the holder.
        view = finder.findRequiredView(source, R.id.ll_native_dialog_question_like, "field 'mLlLike'");
        target.mLlLike = finder.castView(view, R.id.ll_native_dialog_question_like, "field 'mLlLike'");
        view = finder.findRequiredView(source, R.id.tv_native_dialog_question_do_not_like, "field 'mTvDoNotLike'");
        target.mTvDoNotLike = finder.castView(view, R.id.tv_native_dialog_question_do_not_like, "field 'mTvDoNotLike'");
        view = finder.findRequiredView(source, R.id.tv_native_dialog_question_hide, "field 'mTvHide'");
        target.mTvHide = finder.castView(view, R.id.tv_native_dialog_question_hide, "field 'mTvHide'");
        view = finder.findRequiredView(source, R.id.tv_native_dialog_question_text, "field 'mTvText'");
        target.mTvText = finder.castView(view, R.id.tv_native_dialog_question_text, "field 'mTvText'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRlRoot = null;
        target.mLlLike = null;
        target.mTvDoNotLike = null;
        target.mTvHide = null;
        target.mTvText = null;
    }
}
