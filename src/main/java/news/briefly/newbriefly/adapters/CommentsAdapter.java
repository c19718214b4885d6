/*
 * Shows a list of comments in a RecyclerView, using one layout for every row. onCreateViewHolder
 * inflates item_comment and builds a CommentViewHolder. Binding that holder fills its fields and
 * gives its reply button the single click listener passed to the constructor. onBindViewHolder
 * then writes the author's avatar and name, the comment text and a relative date from the comment
 * at that position. The list is used as given and is not copied, so later changes to it show only
 * once the caller notifies the adapter.
 */
package news.briefly.newbriefly.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import news.briefly.newbriefly.utils.AppUtils;
import news.briefly.newbriefly.models.Comment;

import ua.insomnia.venezuela.newsi.R;

public class CommentsAdapter extends RecyclerView.Adapter {
    private static final String logTag = CommentsAdapter.class.getSimpleName() + "_AppTag";
    /**
     * Replaced by the constructor argument, which may be null; getItemCount treats a null list as
     * empty.
     */
    private List<Comment> comments = new ArrayList<>();
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The same listener object goes to the reply button of every row, so it gets the clicked view
     * rather than a comment.
     */
    public CommentsAdapter(List<Comment> comments, View.OnClickListener clickListener) {
        this.comments = comments;
        this.clickListener = clickListener;
    }

    public Comment getComment(int position) {
        return comments.get(position);
    }

    public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(itemView, clickListener);
    }

    /**
     * Rows are recycled, so any field this skips keeps the text or image of the comment it showed
     * before.
     */
    public void bindViewHolder(CommentViewHolder holder, int position) {
        Comment comment = comments.get(position);
        if (comment != null) {
            // With a null author, neither the avatar nor the author name is touched for this row.
            if (comment.getAuthor() != null) {
                if (comment.getAuthor().getAvatar() != null) {
                    holder.mIvAuthorPic.setImageURI(Uri.parse(comment.getAuthor().getAvatar()));
                } else {
                    // With no avatar URL, the placeholder drawable is set as the background, and a
                    // recycled row's previous avatar is cleared.
                    holder.mIvAuthorPic.setImageURI((Uri) null);
                    holder.mIvAuthorPic.setBackgroundResource(R.drawable.ic_nonavatar);
                }
                holder.mTvAuthor.setText(comment.getAuthor().getName());
            }
            holder.mTvCommentText.setText(comment.getContent());
            holder.mTvDate.setText(AppUtils.getRelativeTime(comment.getDate()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never runs and never reads the list.
        return comments == null ? 0 : comments.size();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_comments_author_pic) SimpleDraweeView mIvAuthorPic;
        @Bind(R.id.tv_comment_author) TextView mTvAuthor;
        @Bind(R.id.tv_comment_date) TextView mTvDate;
        @Bind(R.id.tv_comment_comment) TextView mTvCommentText;
        @Bind(R.id.tv_comment_reply_btn) TextView mTvReply;

        public CommentViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once when the holder is created; later bindings to other comments keep this
            // listener.
            mTvReply.setOnClickListener(clickListener);
        }
    }
}
