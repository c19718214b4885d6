/*
 * One shared, stateless Rx error action that casts its argument to Throwable and prints the stack
 * trace; any other argument type fails the cast.
 */
package news.briefly.newbriefly.adapters;

final class StackTraceLogger implements rx.functions.Action1 {
  private static final StackTraceLogger INSTANCE = new StackTraceLogger();

  private StackTraceLogger() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    ((Throwable) error).printStackTrace();
  }
}
