package news.briefly.newbriefly.adapters;

import java.util.List;

import rx.Subscriber;

final class FeedLoadAction implements rx.Observable.OnSubscribe {
  private final FeedAdapter adapter;
  private final List posts;

  private FeedLoadAction(FeedAdapter adapter, List posts) {
    this.adapter = adapter;
    this.posts = posts;
  }

  public static rx.Observable.OnSubscribe create(FeedAdapter adapter, List posts) {
    return new FeedLoadAction(adapter, posts);
  }

  @Override
  public void call(Object subscriber) {
    // subscriber must be a Subscriber or the cast throws; posts are the list captured at creation.
    this.adapter.applyUpdatedPosts(this.posts, (Subscriber) subscriber);
  }
}
