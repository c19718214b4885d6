package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

/**
 * Not a singleton: each instance carries the day count reported along with the failure.
 */
final class ErrorAction implements Action1 {

    private final int days;

    private ErrorAction(int days) {
        this.days = days;
    }

    public static Action1 create(int days) {
        return new ErrorAction(days);
    }


    @Override
    public void call(Object o) {
        PushPresenter.logLoadPushesFailure(days, (Throwable) o);
    }
}
