/*
 * Shared, stateless Rx onNext callback that casts the emitted value to Statistic and passes it to
 * ShareManager.logShareSuccess.
 */
package news.briefly.newbriefly.controllers;

import news.briefly.newbriefly.models.Statistic;

import rx.functions.Action1;

final class ShareSuccessHandler
	implements Action1 {

	private static final ShareSuccessHandler INSTANCE = new ShareSuccessHandler();

	private ShareSuccessHandler() {}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		ShareManager.logShareSuccess((Statistic) obj);
	}

}
