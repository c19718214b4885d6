package news.briefly.newbriefly.adapters;

import java.util.List;

import rx.h_2;

final class FeedLoadAction implements rx.b_2.a_2 {
  private final FeedAdapter adapter;
  private final List posts;

  private FeedLoadAction(FeedAdapter adapter, List posts) {
    this.adapter = adapter;
    this.posts = posts;
  }

  public static rx.b_2.a_2 create(FeedAdapter adapter, List posts) {
    return new FeedLoadAction(adapter, posts);
  }

  @Override
  public void call(Object subscriber) {
    // subscriber must be an h_2 or the cast throws; posts are the list captured at creation.
    this.adapter.emitPosts(this.posts, (h_2) subscriber);
  }
}
