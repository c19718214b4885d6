/*
 * Success callback for push inserts that forwards the Void item to PushPresenter's add hook; one
 * stateless instance is shared.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class PushAddSuccessAction implements Action1<Void>
{
    private final static PushAddSuccessAction INSTANCE = new PushAddSuccessAction();

    private PushAddSuccessAction() {}

    public static Action1<Void> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Void aVoid)
    {
        PushPresenter.onAddPushSuccess(aVoid);
    }
}
