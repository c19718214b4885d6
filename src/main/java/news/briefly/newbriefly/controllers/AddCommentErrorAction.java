/*
 * Shared, stateless Rx error callback that casts the failure to Throwable and passes it to
 * CommentPoster.logAddCommentError; a value that is not a Throwable throws ClassCastException.
 */
package news.briefly.newbriefly.controllers;

import rx.functions.Action1;

final class AddCommentErrorAction
	implements Action1 {

	private static final AddCommentErrorAction INSTANCE = new AddCommentErrorAction();

	private AddCommentErrorAction() {}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		CommentPoster.logAddCommentError((Throwable) obj);
	}

}
