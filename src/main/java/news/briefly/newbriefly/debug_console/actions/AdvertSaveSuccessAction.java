/*
 * Success callback for advert saves that forwards the Void item to AdvertPresenter's success hook;
 * a single stateless instance is reused.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class AdvertSaveSuccessAction implements Action1<Void>
{
    private final static AdvertSaveSuccessAction INSTANCE = new AdvertSaveSuccessAction();

    private AdvertSaveSuccessAction() {}

    public static Action1<Void> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Void aVoid)
    {
        AdvertPresenter.onSaveAdvertSuccess(aVoid);
    }
}
