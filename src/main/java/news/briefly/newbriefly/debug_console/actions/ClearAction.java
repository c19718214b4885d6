/*
 * Shared stateless Action1 that forwards each emitted value to PushPresenter.onUpdatePushSuccess.
 */
package news.briefly.newbriefly.debug_console.actions;

import rx.functions.Action1;

final class ClearAction implements Action1 {

    private static final ClearAction INSTANCE = new ClearAction();

    private ClearAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }


    @Override
    public void call(Object o) {
        // Only null passes this cast, because Void has no instances.
        PushPresenter.onUpdatePushSuccess((Void) o);
    }
}
