/*
 * Rx completion callback that, once the add-comment request finishes, hands the posted text, the
 * send button and the input field back to CommentPoster.onCommentAdded, which shows the new
 * comment and resets the input.
 */
package news.briefly.newbriefly.controllers;

import android.view.View;
import android.widget.EditText;

import rx.functions.Action0;

final class AddCommentAction implements Action0 {

	private final CommentPoster poster;
	private final String text;
	private final View view;
	private final EditText input;

	private AddCommentAction(CommentPoster commentPoster, String text, View view,
							 EditText input) {
		this.poster = commentPoster;
		this.text = text;
		this.view = view;
		this.input = input;
	}

	public static Action0 create(CommentPoster commentPoster, String text,
			View view, EditText input) {
		return new AddCommentAction(commentPoster,
			text, view, input);
	}

	@Override
	public void call() {
		poster.onCommentAdded(text, view, input);
	}

}
