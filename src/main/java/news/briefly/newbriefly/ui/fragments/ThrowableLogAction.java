/*
 * Shared stateless action that passes each received Throwable to AppLog.logException.
 */
package news.briefly.newbriefly.ui.fragments;

import news.briefly.newbriefly.utils.AppLog;
import rx.functions.Action1;

final class ThrowableLogAction implements Action1 {
    private static final Action1 instance = new ThrowableLogAction();

    public static Action1 getInstance() {
        return instance;
    }

    private ThrowableLogAction() {
    }

    @Override
    public void call(Object throwable) {
        // A value that is not a Throwable throws ClassCastException before anything is logged.
        AppLog.logException((Throwable) throwable);
    }
}
