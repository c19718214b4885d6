/*
 * Rx success handler for AuthManager.loginByName: it holds the AuthManager and passes each
 * authenticated User to onUserAuthenticated, which stores the user, posts a LOGIN event and logs
 * analytics.
 */
package news.briefly.newbriefly.controllers;

import news.briefly.newbriefly.models.User;

import rx.functions.Action1;

final class UserAuthAction implements Action1<User> {
    private final AuthManager authManager;

    private UserAuthAction(AuthManager authManager) {
        this.authManager = authManager;
    }

    public static Action1<User> create(AuthManager authManager) {
        return new UserAuthAction(authManager);
    }

    @Override
    public void call(User user) {
        authManager.onUserAuthenticated(user);
    }
}
