/*
 * Rx onNext callback bound to one post id that logs the server's reply to an added comment through
 * CommentPoster.logCommentAdded; the emitted value must be a ServerInformationResponse.
 */
package news.briefly.newbriefly.controllers;

import news.briefly.newbriefly.models.ServerInformationResponse;

import rx.functions.Action1;

final class AddCommentSuccessAction implements Action1 {

	private final long postId;

	private AddCommentSuccessAction(long postId) {
		this.postId = postId;
	}

	public static Action1 create(
		long postId) {
		return new AddCommentSuccessAction(postId);
	}

	@Override
	public void call(Object obj) {
		CommentPoster.logCommentAdded(postId, (ServerInformationResponse) obj);
	}

}
