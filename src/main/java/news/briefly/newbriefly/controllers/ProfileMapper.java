/*
 * Shared, stateless Rx mapping function that converts each emitted Profile with
 * AuthManager.toGoogleUser; an input that is not a Profile throws ClassCastException.
 */
package news.briefly.newbriefly.controllers;

import news.briefly.newbriefly.models.Profile;

import rx.functions.Func1;

final class ProfileMapper
	implements Func1 {

	private static final ProfileMapper INSTANCE = new ProfileMapper();

	private ProfileMapper() {}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object obj) {
		return AuthManager.toGoogleUser((Profile) obj);
	}

}
