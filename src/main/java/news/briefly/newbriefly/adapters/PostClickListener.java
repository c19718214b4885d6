/*
 * A click listener bound at creation to one FeedAdapter and one Post; each click forwards that
 * same post and the clicked view to the adapter's onGalleryClick.
 */
package news.briefly.newbriefly.adapters;

import android.view.View;

import news.briefly.newbriefly.models.Post;

final class PostClickListener implements View.OnClickListener {
  private final FeedAdapter adapter;
  private final Post post;

  private PostClickListener(FeedAdapter adapter, Post post) {
    this.adapter = adapter;
    this.post = post;
  }

  public static View.OnClickListener create(FeedAdapter adapter, Post post) {
    return new PostClickListener(adapter, post);
  }

  @Override
  public void onClick(View view) {
    this.adapter.onGalleryClick(this.post, view);
  }
}
