/*
 * Wires the views of a comments screen into the matching fields of its activity, and clears them
 * again afterwards. bind looks up each view by resource id in the given source and casts it to the
 * field's type. unbind sets those same fields back to null. ButterKnife calls bind after the
 * layout is set and unbind when the screen is torn down.
 */
package news.briefly.newbriefly.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing any of these ids fails here, and the quoted
        // field name appears in the error. castView then narrows the plain View to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.rv_comments, "field 'mRvComments'");
        target.mRvComments = finder.castView(view, R.id.rv_comments, "field 'mRvComments'");
        view = finder.findRequiredView(source, R.id.tv_comment_send, "field 'mTvSend'");
        target.mTvSend = finder.castView(view, R.id.tv_comment_send, "field 'mTvSend'");
        view = finder.findRequiredView(source, R.id.et_comment_message, "field 'mEtMessage'");
        target.mEtMessage = finder.castView(view, R.id.et_comment_message, "field 'mEtMessage'");
        view = finder.findRequiredView(source, R.id.ll_no_comments_placeholder, "field 'mLlNoCommentsHolder'");
        target.mLlNoCommentsHolder = finder.castView(view, R.id.ll_no_comments_placeholder, "field 'mLlNoCommentsHolder'");
        view = finder.findRequiredView(source, R.id.rl_pb_holder, "field 'mRlPbHolder'");
        target.mRlPbHolder = finder.castView(view, R.id.rl_pb_holder, "field 'mRlPbHolder'");
        view = finder.findRequiredView(source, R.id.ll_comments_et_container, "field 'llCommentInputContainer'");
        target.llCommentInputContainer = finder.castView(view, R.id.ll_comments_et_container, "field 'llCommentInputContainer'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'mTvToolbar'");
        target.mTvToolbar = finder.castView(view, R.id.tv_toolbar, "field 'mTvToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.mRvComments = null;
        target.mTvSend = null;
        target.mEtMessage = null;
        target.mLlNoCommentsHolder = null;
        target.mRlPbHolder = null;
        target.llCommentInputContainer = null;
        target.mToolbar = null;
        target.mTvToolbar = null;
    }
}
