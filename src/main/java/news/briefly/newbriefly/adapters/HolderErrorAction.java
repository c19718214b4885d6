/*
 * Reports one post view holder's errors: each Rx error is passed, cast to Throwable, together with
 * the holder given at creation, to FeedAdapter.onYoutubeError.
 */
package news.briefly.newbriefly.adapters;

import news.briefly.newbriefly.adapters.viewholders.BasePostViewHolder;

final class HolderErrorAction implements rx.functions.Action1 {
  private final BasePostViewHolder holder;

  private HolderErrorAction(BasePostViewHolder holder) {
    this.holder = holder;
  }

  public static rx.functions.Action1 create(BasePostViewHolder holder) {
    return new HolderErrorAction(holder);
  }

  @Override
  public void call(Object error) {
    FeedAdapter.onYoutubeError(this.holder, (Throwable) error);
  }
}
