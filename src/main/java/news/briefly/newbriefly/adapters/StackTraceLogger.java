package news.briefly.newbriefly.adapters;

final class StackTraceLogger implements rx.c.b_2 {
  private static final StackTraceLogger INSTANCE = new StackTraceLogger();

  private StackTraceLogger() {
  }

  public static rx.c.b_2 getInstance() {
    return INSTANCE;
  }

  /**
   * Prints the error to standard error; nothing else is done with it here.
   */
  @Override
  public void call(Object error) {
    ((Throwable) error).printStackTrace();
  }
}
