/*
 * Connects the five views of one comment row to the fields of a CommentViewHolder. bind finds each
 * view by its id under the source view and casts it to the field's type. unbind sets those same
 * five fields back to null. A layout that is missing any of these ids fails during binding with a
 * message naming the field, rather than leaving a null field that would fail later.
 */
package news.briefly.newbriefly.adapters;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class CommentsAdapter$CommentViewHolder$$ViewBinder<T extends CommentsAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The steps run in pairs: findRequiredView fails when the id is absent, and castView assigns the
   * result, so every field is non-null once this returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_comments_author_pic, "field 'mIvAuthorPic'");
    target.mIvAuthorPic = finder.castView(view, R.id.iv_comments_author_pic, "field 'mIvAuthorPic'");
    view = finder.findRequiredView(source, R.id.tv_comment_author, "field 'mTvAuthor'");
    target.mTvAuthor = finder.castView(view, R.id.tv_comment_author, "field 'mTvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_comment_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_comment_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_comment_comment, "field 'mTvCommentText'");
    target.mTvCommentText = finder.castView(view, R.id.tv_comment_comment, "field 'mTvCommentText'");
    view = finder.findRequiredView(source, R.id.tv_comment_reply_btn, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.tv_comment_reply_btn, "field 'mTvReply'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views, and must list exactly
   * the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.mIvAuthorPic = null;
    target.mTvAuthor = null;
    target.mTvDate = null;
    target.mTvCommentText = null;
    target.mTvReply = null;
  }
}
