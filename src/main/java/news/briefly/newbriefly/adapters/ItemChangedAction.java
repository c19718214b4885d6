/*
 * An Rx action bound to one FeedAdapter that unboxes each emitted Integer as a row index and calls
 * notifyItemChanged with it; a null value throws.
 */
package news.briefly.newbriefly.adapters;

final class ItemChangedAction implements rx.functions.Action1 {
  private final FeedAdapter adapter;

  private ItemChangedAction(FeedAdapter adapter) {
    this.adapter = adapter;
  }

  public static rx.functions.Action1 create(FeedAdapter adapter) {
    return new ItemChangedAction(adapter);
  }

  @Override
  public void call(Object position) {
    this.adapter.notifyItemChanged(((Integer) position).intValue());
  }
}
