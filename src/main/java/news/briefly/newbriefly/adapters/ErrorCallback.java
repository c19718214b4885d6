package news.briefly.newbriefly.adapters;

final class ErrorCallback implements rx.functions.Action1 {
  private static final ErrorCallback INSTANCE = new ErrorCallback();

  private ErrorCallback() {
  }

  /**
   * Holds no state, so one shared instance serves every subscription.
   */
  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    FeedAdapter.onViewsError((Throwable) error);
  }
}
