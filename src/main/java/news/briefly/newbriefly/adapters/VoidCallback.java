/*
 * One shared, stateless Rx action that casts each emitted value to Void, which can only be null,
 * and passes it to FeedAdapter.onViewsIncremented.
 */
package news.briefly.newbriefly.adapters;

final class VoidCallback implements rx.functions.Action1 {
  private static final VoidCallback INSTANCE = new VoidCallback();

  private VoidCallback() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    FeedAdapter.onViewsIncremented((Void) value);
  }
}
