package news.briefly.newbriefly.controllers;

import rx.functions.Action1;

/**
 * Rx callback that hands an error to the owner's onAuthError. A value that is not a Throwable
 * throws ClassCastException.
 */
final class ProfileErrorAction implements Action1 {

	private final AuthManager owner;

	private ProfileErrorAction(AuthManager owner) {
		this.owner = owner;
	}

	public static Action1 create(
		AuthManager owner) {
		return new ProfileErrorAction(owner);
	}

	@Override
	public void call(Object obj) {
		owner.onAuthError((Throwable) obj);
	}

}
