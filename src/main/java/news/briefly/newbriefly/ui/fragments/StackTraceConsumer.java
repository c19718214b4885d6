/*
 * Single shared stateless Action1 that prints each received Throwable's stack trace. Any other
 * value fails with ClassCastException.
 */
package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

final class StackTraceConsumer implements Action1 {

    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {
        //empty constructor
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg1) {
        ((Throwable) arg1).printStackTrace();
    }
}
