/*
 * Shared, stateless Rx error callback that passes the failure, cast to Throwable, to
 * ShareManager.logShareError.
 */
package news.briefly.newbriefly.controllers;

import rx.functions.Action1;

final class ShareErrorHandler
	implements Action1 {

	private static final ShareErrorHandler INSTANCE = new ShareErrorHandler();

	private ShareErrorHandler() {}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		ShareManager.logShareError((Throwable) obj);
	}

}
