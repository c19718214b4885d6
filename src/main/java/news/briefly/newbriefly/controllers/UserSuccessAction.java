/*
 * Rx onNext callback that casts the emitted value to User and passes it to the owning
 * AuthManager's onUserAuthenticated.
 */
package news.briefly.newbriefly.controllers;

import news.briefly.newbriefly.models.User;

import rx.functions.Action1;

final class UserSuccessAction implements Action1 {

	private final AuthManager owner;

	private UserSuccessAction(AuthManager owner) {
		this.owner = owner;
	}

	public static Action1 create(AuthManager owner) {
		return new UserSuccessAction(owner);
	}

	@Override
	public void call(Object obj) {
		owner.onUserAuthenticated((User) obj);
	}

}
