/*
 * Terminal error handler for push inserts: it prints the stack trace after doOnError has logged
 * the failure, and one instance is shared.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class PushSaveStackTraceAction implements Action1<Throwable>
{
    private final static PushSaveStackTraceAction INSTANCE = new PushSaveStackTraceAction();

    private PushSaveStackTraceAction() {}

    public static Action1<Throwable> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable)
    {
        throwable.printStackTrace();
    }
}
