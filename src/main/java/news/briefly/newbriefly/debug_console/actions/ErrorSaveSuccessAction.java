/*
 * Success callback for error-log saves that passes the Void item to ErrorPresenter's success hook;
 * a single instance is reused.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class ErrorSaveSuccessAction implements Action1<Void>
{
    private final static ErrorSaveSuccessAction INSTANCE = new ErrorSaveSuccessAction();

    private ErrorSaveSuccessAction() {}

    public static Action1<Void> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Void aVoid)
    {
        ErrorPresenter.onSaveErrorSuccess(aVoid);
    }
}
