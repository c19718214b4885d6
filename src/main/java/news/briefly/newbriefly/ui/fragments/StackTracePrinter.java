/*
 * Shared stateless action that prints each received Throwable's stack trace to standard error.
 */
package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

final class StackTracePrinter implements Action1 {
    /**
     * It keeps no per-use state, so one instance serves every subscriber.
     */
    private static final Action1 instance = new StackTracePrinter();

    public static Action1 getInstance() {
        return instance;
    }

    private StackTracePrinter() {
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
