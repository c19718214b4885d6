package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

/**
 * Not a singleton: each instance carries the index reported along with the failure.
 */
final class ErrorAction implements Action1 {

    private final int index;

    private ErrorAction(int index) {
        this.index = index;
    }

    public static Action1 create(int index) {
        return new ErrorAction(index);
    }


    @Override
    public void call(Object o) {
        PushPresenter.logLoadPushesFailure(index, (Throwable) o);
    }
}
