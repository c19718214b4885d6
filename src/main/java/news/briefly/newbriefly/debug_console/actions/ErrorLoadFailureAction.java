/*
 * Error callback for one error-log load that keeps the day count it was built with, so the log
 * line names that window; create makes a new instance per load.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class ErrorLoadFailureAction implements Action1<Throwable>
{
    private final int days;

    private ErrorLoadFailureAction(int days)
    {
        this.days = days;
    }

    public static Action1<Throwable> create(int days)
    {
        return new ErrorLoadFailureAction(days);
    }

    @Override
    public void call(Throwable throwable)
    {
        ErrorPresenter.logLoadErrorsFailure(days, throwable);
    }
}
