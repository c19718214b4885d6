/*
 * A click listener bound at creation to one FeedAdapter and one Post; each click passes that fixed
 * post and the clicked view to the adapter's onGalleryImageClick.
 */
package news.briefly.newbriefly.adapters;

import android.view.View;

import news.briefly.newbriefly.models.Post;

final class PostDetailClickListener implements View.OnClickListener {
  private final FeedAdapter adapter;
  private final Post post;

  private PostDetailClickListener(FeedAdapter adapter, Post post) {
    this.adapter = adapter;
    this.post = post;
  }

  public static View.OnClickListener create(FeedAdapter adapter, Post post) {
    return new PostDetailClickListener(adapter, post);
  }

  @Override
  public void onClick(View view) {
    this.adapter.onGalleryImageClick(this.post, view);
  }
}
