/*
 * Receives comments, either a whole loaded list or a single new comment.
 */
package news.briefly.newbriefly.controllers;

import java.util.List;

import news.briefly.newbriefly.models.Comment;

public interface CommentCallback {

    void onCommentsLoaded(List<Comment> comments);

    void onCommentReceived(Comment comment);

}
