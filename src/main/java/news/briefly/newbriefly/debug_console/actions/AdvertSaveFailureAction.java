/*
 * Error callback for advert saves that passes the throwable to AdvertPresenter's save failure
 * logger; one shared, stateless instance serves every save.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class AdvertSaveFailureAction implements Action1<Throwable>
{
    private final static AdvertSaveFailureAction INSTANCE = new AdvertSaveFailureAction();

    private AdvertSaveFailureAction() {}

    public static Action1<Throwable> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable)
    {
        AdvertPresenter.logSaveAdvertFailure(throwable);
    }
}
