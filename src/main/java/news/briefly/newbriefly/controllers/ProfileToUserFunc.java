/*
 * Stateless, shared Rx mapping used by AuthManager.loginByName: it turns each server Profile into
 * a User tagged with the NAME authorization type through AuthManager.toNameUser.
 */
package news.briefly.newbriefly.controllers;

import news.briefly.newbriefly.models.Profile;
import news.briefly.newbriefly.models.User;

import rx.functions.Func1;

final class ProfileToUserFunc implements Func1<Profile, User> {
    private static final ProfileToUserFunc INSTANCE = new ProfileToUserFunc();

    private ProfileToUserFunc() {
    }

    public static Func1<Profile, User> getInstance() {
        return INSTANCE;
    }

    @Override
    public User call(Profile profile) {
        return AuthManager.toNameUser(profile);
    }
}
