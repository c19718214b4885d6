package news.briefly.newbriefly.adapters;

final class VoidCallback implements rx.c.b_2 {
  private static final VoidCallback INSTANCE = new VoidCallback();

  private VoidCallback() {
  }

  public static rx.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    // Void has no instances, so only null passes this cast.
    FeedAdapter.onViewsIncremented((Void) value);
  }
}
