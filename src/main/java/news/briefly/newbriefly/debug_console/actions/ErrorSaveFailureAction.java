/*
 * Error callback for error-log saves that forwards the throwable to ErrorPresenter's save failure
 * logger; one stateless instance is shared.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class ErrorSaveFailureAction implements Action1<Throwable>
{
    private final static ErrorSaveFailureAction INSTANCE = new ErrorSaveFailureAction();

    private ErrorSaveFailureAction() {}

    public static Action1<Throwable> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable)
    {
        ErrorPresenter.logSaveErrorFailure(throwable);
    }
}
