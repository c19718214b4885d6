/*
 * Rx error handler for the Facebook server login: it keeps the Context and hands each error to
 * FacebookLoginHelper.onLoginError, which logs the error and shows a toast.
 */
package news.briefly.newbriefly.controllers;

import android.content.Context;

import rx.functions.Action1;

final class LoginErrorAction implements Action1<Throwable> {
    private final Context context;

    private LoginErrorAction(Context context) {
        this.context = context;
    }

    public static Action1<Throwable> create(Context context) {
        return new LoginErrorAction(context);
    }

    @Override
    public void call(Throwable throwable) {
        FacebookLoginHelper.onLoginError(context, throwable);
    }
}
