/*
 * Error handler placed in TipPresenter's load pipeline as doOnError; it prints the stack trace,
 * and one shared instance serves every load.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class TipLoadStackTraceAction implements Action1<Throwable>
{
    private final static TipLoadStackTraceAction INSTANCE = new TipLoadStackTraceAction();

    private TipLoadStackTraceAction() {}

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
