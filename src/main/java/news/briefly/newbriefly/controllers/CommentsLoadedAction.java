/*
 * Rx onNext callback that passes a loaded comment list to the CommentCallback it was created with;
 * the emitted value is cast to a raw List.
 */
package news.briefly.newbriefly.controllers;

import java.util.List;

import rx.functions.Action1;

final class CommentsLoadedAction implements Action1 {

	private final CommentCallback view;

	private CommentsLoadedAction(CommentCallback view) {
		this.view = view;
	}

	public static Action1 create(CommentCallback view) {
		return new CommentsLoadedAction(view);
	}

	@Override
	public void call(Object obj) {
		view.onCommentsLoaded((List) obj);
	}

}
