/*
 * Shared, stateless Rx error callback that casts the failure to Throwable and hands it to
 * CommentPoster.logLoadCommentsError for logging.
 */
package news.briefly.newbriefly.controllers;

import rx.functions.Action1;

final class LoadCommentsErrorAction
	implements Action1 {

	private static final LoadCommentsErrorAction INSTANCE = new LoadCommentsErrorAction();

	private LoadCommentsErrorAction() {}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		CommentPoster.logLoadCommentsError((Throwable) obj);
	}

}
