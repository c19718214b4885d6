/*
 * Declares the view fields shared by post rows and binds them when the holder is built.
 * ButterKnife.bind looks up the binder for the object's runtime class, so for a subclass instance
 * it fills that subclass's fields too, through a binder chain that includes this class's binder.
 * The fields are public and are set and read directly by other classes, such as
 * FeedItemArticleCollapsed.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import ua.insomnia.venezuela.newsi.R;

/**
 * <p>Base class binding the items shared by post ViewHolders,
 * for instance the sharing, comments, views, bookmarks buttons, the tv show it belongs to and so on.</p>
 */
public abstract class BasePostViewHolder extends RootViewHolder {

    @Bind(R.id.ll_item_feed_bookmark_container) public LinearLayout mLlBookmarkContainer;
    @Bind(R.id.ll_item_feed_comment_container)  public LinearLayout mLlCommentContainer;
    @Bind(R.id.ll_item_feed_share_container) public LinearLayout mLlShareContainer;
    @Bind(R.id.iv_item_feed_action_icon_bookmark) public ImageView mIvActionBookmark;
    @Bind(R.id.tv_item_feed_action_bookmark) public TextView mTvActionBookmark;
    @Bind(R.id.tv_item_feed_action_comment) public TextView mTvActionComment;
    @Bind(R.id.tv_item_feed_action_share) public TextView mTvActionShare;
    @Bind(R.id.tv_item_feed_views) public TextView mTvPostViews;
    @Bind(R.id.tv_item_feed_date) public TextView mTvPostDate;
    @Bind(R.id.tv_item_feed_comments_count)
    public TextView mTvPostCommentsCount;
    @Bind(R.id.comments_dot_separator)
    public ImageView dotSeparator;
    @Bind(R.id.tv_item_feed_title) public TextView mTvPostTitle;
    @Bind(R.id.ll_item_feed_series_holder) public LinearLayout mLlSeriesHolder;
    @Bind(R.id.tv_item_feed_tv_series) public TextView mTvSeriesLabel;
    //youtube media player
    @Bind(R.id.fl_youtube_container) public FrameLayout flYoutubeContainer;
    @Bind(R.id.ll_youtube_connection) public LinearLayout ll_youtube_connection;
    @Bind(R.id.pb_youtubeProgress) public ProgressBar pbYoutubeProgress;
    /**
     * Must match the class of the view at custom_videoplayer_standard, or the cast during binding
     * fails.
     */
    @Bind(R.id.custom_videoplayer_standard) public JCVideoPlayerStandard videoPlayerStandard;
    @Bind(R.id.fl_instream_ads) public FrameLayout flInstreamAds;

    public BasePostViewHolder(View itemView) {
        // RootViewHolder's constructor runs first; the fields declared here stay null until the
        // bind on the next line returns.
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
