/*
 * Fills the shared post-row fields of a BasePostViewHolder: bookmark, comment and share containers
 * and labels, views, date, comment count, title, series label, the YouTube container with its
 * connection layout and progress bar, the video player and the in-stream ad frame. bind runs the
 * RootViewHolder binder first, then looks up each id in source, fails if any id is missing, and
 * casts the view to the field's type. unbind clears the same fields after the parent's. Subclass
 * binders call this bind first, so their own fields go on top of these.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import ua.insomnia.venezuela.newsi.R;

public class BasePostViewHolder$$ViewBinder<T extends BasePostViewHolder> extends RootViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    // A single variable is reused for every lookup; only the cast result is kept on the target.
    View view;
    // findRequiredView fails, naming the quoted field, when source has no view with this id. Any
    // layout used with this holder must therefore contain every id below.
    view = finder.findRequiredView(source, R.id.ll_item_feed_bookmark_container, "field 'mLlBookmarkContainer'");
    // castView casts to the field's declared type and fails with the same field name if the view
    // is of another class.
    target.mLlBookmarkContainer = finder.castView(view, R.id.ll_item_feed_bookmark_container, "field 'mLlBookmarkContainer'");
    view = finder.findRequiredView(source, R.id.ll_item_feed_comment_container, "field 'mLlCommentContainer'");
    target.mLlCommentContainer = finder.castView(view, R.id.ll_item_feed_comment_container, "field 'mLlCommentContainer'");
    view = finder.findRequiredView(source, R.id.ll_item_feed_share_container, "field 'mLlShareContainer'");
    target.mLlShareContainer = finder.castView(view, R.id.ll_item_feed_share_container, "field 'mLlShareContainer'");
    view = finder.findRequiredView(source, R.id.iv_item_feed_action_icon_bookmark, "field 'mIvActionBookmark'");
    target.mIvActionBookmark = finder.castView(view, R.id.iv_item_feed_action_icon_bookmark, "field 'mIvActionBookmark'");
    view = finder.findRequiredView(source, R.id.tv_item_feed_action_bookmark, "field 'mTvActionBookmark'");
    target.mTvActionBookmark = finder.castView(view, R.id.tv_item_feed_action_bookmark, "field 'mTvActionBookmark'");
    view = finder.findRequiredView(source, R.id.tv_item_feed_action_comment, "field 'mTvActionComment'");
    target.mTvActionComment = finder.castView(view, R.id.tv_item_feed_action_comment, "field 'mTvActionComment'");
    view = finder.findRequiredView(source, R.id.tv_item_feed_action_share, "field 'mTvActionShare'");
    target.mTvActionShare = finder.castView(view, R.id.tv_item_feed_action_share, "field 'mTvActionShare'");
    view = finder.findRequiredView(source, R.id.tv_item_feed_views, "field 'mTvPostViews'");
    target.mTvPostViews = finder.castView(view, R.id.tv_item_feed_views, "field 'mTvPostViews'");
    view = finder.findRequiredView(source, R.id.tv_item_feed_date, "field 'mTvPostDate'");
    target.mTvPostDate = finder.castView(view, R.id.tv_item_feed_date, "field 'mTvPostDate'");
    view = finder.findRequiredView(source, R.id.tv_item_feed_comments_count, "field 'mTvPostCommentsCount'");
    target.mTvPostCommentsCount = finder.castView(view, R.id.tv_item_feed_comments_count, "field 'mTvPostCommentsCount'");
    view = finder.findRequiredView(source, R.id.comments_dot_separator, "field 'dotSeparator'");
    target.dotSeparator = finder.castView(view, R.id.comments_dot_separator, "field 'dotSeparator'");
    view = finder.findRequiredView(source, R.id.tv_item_feed_title, "field 'mTvPostTitle'");
    target.mTvPostTitle = finder.castView(view, R.id.tv_item_feed_title, "field 'mTvPostTitle'");
    view = finder.findRequiredView(source, R.id.ll_item_feed_series_holder, "field 'mLlSeriesHolder'");
    target.mLlSeriesHolder = finder.castView(view, R.id.ll_item_feed_series_holder, "field 'mLlSeriesHolder'");
    view = finder.findRequiredView(source, R.id.tv_item_feed_tv_series, "field 'mTvSeriesLabel'");
    target.mTvSeriesLabel = finder.castView(view, R.id.tv_item_feed_tv_series, "field 'mTvSeriesLabel'");
    // The YouTube container, its connection layout and its progress bar are separate required ids,
    // so each must be present in the layout whatever the post shown.
    view = finder.findRequiredView(source, R.id.fl_youtube_container, "field 'flYoutubeContainer'");
    target.flYoutubeContainer = finder.castView(view, R.id.fl_youtube_container, "field 'flYoutubeContainer'");
    view = finder.findRequiredView(source, R.id.ll_youtube_connection, "field 'll_youtube_connection'");
    target.ll_youtube_connection = finder.castView(view, R.id.ll_youtube_connection, "field 'll_youtube_connection'");
    view = finder.findRequiredView(source, R.id.pb_youtubeProgress, "field 'pbYoutubeProgress'");
    target.pbYoutubeProgress = finder.castView(view, R.id.pb_youtubeProgress, "field 'pbYoutubeProgress'");
    // Typed as JCVideoPlayerStandard, so the view at this id must be that class or a subclass for
    // the cast to pass.
    view = finder.findRequiredView(source, R.id.custom_videoplayer_standard, "field 'videoPlayerStandard'");
    target.videoPlayerStandard = finder.castView(view, R.id.custom_videoplayer_standard, "field 'videoPlayerStandard'");
    view = finder.findRequiredView(source, R.id.fl_instream_ads, "field 'flInstreamAds'");
    target.flInstreamAds = finder.castView(view, R.id.fl_instream_ads, "field 'flInstreamAds'");
  }

  @Override public void unbind(T target) {
    // Parent fields are cleared first, mirroring bind, which fills them first.
    super.unbind(target);
    // Nulling each field releases the holder's references to the row's views; any of these fields
    // read after unbind is null.
    target.mLlBookmarkContainer = null;
    target.mLlCommentContainer = null;
    target.mLlShareContainer = null;
    target.mIvActionBookmark = null;
    target.mTvActionBookmark = null;
    target.mTvActionComment = null;
    target.mTvActionShare = null;
    target.mTvPostViews = null;
    target.mTvPostDate = null;
    target.mTvPostCommentsCount = null;
    target.dotSeparator = null;
    target.mTvPostTitle = null;
    target.mLlSeriesHolder = null;
    target.mTvSeriesLabel = null;
    target.flYoutubeContainer = null;
    target.ll_youtube_connection = null;
    target.pbYoutubeProgress = null;
    target.videoPlayerStandard = null;
    target.flInstreamAds = null;
  }
}
