/*
 * Terminal error handler for advert saves: it prints the stack trace to standard error after
 * doOnError has logged the failure, using one shared instance.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class AdvertSaveStackTraceAction implements Action1<Throwable>
{
    private final static AdvertSaveStackTraceAction INSTANCE = new AdvertSaveStackTraceAction();

    private AdvertSaveStackTraceAction() {}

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
