/*
 * A click listener that captures four values at creation: the FeedAdapter, the video item, the
 * base post holder and the post. On each click it passes all four, together with the clicked view,
 * to the adapter's onVideoPreviewClick. Since these values are fixed when the listener is built,
 * it keeps referring to the same post and holders until a new listener is set on the view.
 */
package news.briefly.newbriefly.adapters;

import android.view.View;

import news.briefly.newbriefly.adapters.viewholders.BasePostViewHolder;
import news.briefly.newbriefly.adapters.viewholders.FeedItemArticleVideo;
import news.briefly.newbriefly.models.Post;

final class VideoClickListener implements View.OnClickListener {
  private final FeedAdapter adapter;
  private final FeedItemArticleVideo video;
  private final BasePostViewHolder holder;
  private final Post post;

  private VideoClickListener(FeedAdapter adapter, FeedItemArticleVideo video,
                             BasePostViewHolder holder, Post post) {
    this.adapter = adapter;
    this.video = video;
    this.holder = holder;
    this.post = post;
  }

  public static View.OnClickListener create(FeedAdapter adapter, FeedItemArticleVideo video,
                                            BasePostViewHolder holder, Post post) {
    return new VideoClickListener(adapter, video, holder, post);
  }

  @Override
  public void onClick(View view) {
    this.adapter.onVideoPreviewClick(this.video, this.holder, this.post, view);
  }
}
