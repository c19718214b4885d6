/*
 * Error callback for the advert load pipeline that passes the throwable to AdvertPresenter's
 * failure logger; getInstance returns one shared, stateless instance.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class AdvertLoadFailureAction implements Action1<Throwable>
{
    private final static AdvertLoadFailureAction INSTANCE = new AdvertLoadFailureAction();

    private AdvertLoadFailureAction() {}

    public static Action1<Throwable> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable)
    {
        AdvertPresenter.logLoadAdvertsFailure(throwable);
    }
}
