/*
 * Stateless singleton RxJava error callback that prints the throwable's stack trace and otherwise
 * swallows it, so a failed post fetch in handlePush ends quietly.
 */
package news.briefly.newbriefly.utils;

import rx.functions.Action1;

final class StackTracePrinter implements Action1<Throwable> {
    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
