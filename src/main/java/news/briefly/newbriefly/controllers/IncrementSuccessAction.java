/*
 * Shared, stateless Rx onNext callback for the comment-count increment. It forwards the emitted
 * Void to CommentPoster.onIncrementSuccess, which does nothing.
 */
package news.briefly.newbriefly.controllers;

import rx.functions.Action1;

final class IncrementSuccessAction
	implements Action1 {

	private static final IncrementSuccessAction INSTANCE = new IncrementSuccessAction();

	private IncrementSuccessAction() {}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		CommentPoster.onIncrementSuccess((Void) obj);
	}

}
