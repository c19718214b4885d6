/*
 * Shared stateless Action1 that prints each emitted Throwable's stack trace; any other value fails
 * the cast with ClassCastException.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }


    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
