/*
 * A raw-typed Rx Action1 that passes each emitted value, together with one fixed view holder, to
 * FeedAdapter.playMedia; the value's type is checked only by the cast.
 */
package news.briefly.newbriefly.adapters;

import java.util.Map;

import news.briefly.newbriefly.adapters.viewholders.BasePostViewHolder;

final class PlayMediaAction implements rx.functions.Action1 {
  private final FeedAdapter adapter;
  private final BasePostViewHolder holder;

  private PlayMediaAction(FeedAdapter adapter, BasePostViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  /**
   * The constructor is private, so each action comes from here and keeps the adapter and holder
   * given to this call.
   */
  public static rx.functions.Action1 create(FeedAdapter adapter, BasePostViewHolder holder) {
    return new PlayMediaAction(adapter, holder);
  }

  @Override
  public void call(Object map) {
    // Each emitted map goes uncast-checked to playMedia, along with the holder captured when this
    // action was created.
    this.adapter.playMedia(this.holder, (Map) map);
  }
}
