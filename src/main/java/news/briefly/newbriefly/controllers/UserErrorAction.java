package news.briefly.newbriefly.controllers;

import rx.functions.Action1;

/**
 * Rx callback that forwards a Throwable to the owner's onAuthError.
 */
final class UserErrorAction implements Action1 {

	private final AuthManager owner;

	private UserErrorAction(AuthManager owner) {
		this.owner = owner;
	}

	public static Action1 create(AuthManager owner) {
		return new UserErrorAction(owner);
	}

	@Override
	public void call(Object obj) {
		owner.onAuthError((Throwable) obj);
	}

}
