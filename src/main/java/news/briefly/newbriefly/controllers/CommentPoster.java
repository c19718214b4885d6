/*
 * Loads and posts comments for a post through NewsApi, and bumps the post's stored comment count
 * through PostDatabase. Each request runs on a new thread, and its results are delivered on the
 * Android main thread to small Rx action classes. Those actions call back into this class: loaded
 * lists go to the CommentCallback, and a completed post becomes a locally built Comment shown at
 * once. The User held here supplies the author name and photo for that local comment, so it must
 * be set before a post completes.
 */
package news.briefly.newbriefly.controllers;

import android.view.View;
import android.widget.EditText;

import java.util.Date;
import java.util.List;

import news.briefly.newbriefly.api.NewsApi;
import news.briefly.newbriefly.utils.AppLog;
import news.briefly.newbriefly.models.Comment;
import news.briefly.newbriefly.models.CommentAuthor;
import news.briefly.newbriefly.models.ServerInformationResponse;
import news.briefly.newbriefly.models.User;
import news.briefly.newbriefly.startup.PostDatabase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPoster {
    private static final String TAG = CommentPoster.class.getSimpleName()+"_AppTag";
    private NewsApi apiClient = NewsApi.getInstance();
    /**
     * Receives both the loaded comment list and each newly posted comment.
     */
    private CommentCallback view;
    /**
     * May be replaced through setUser. onCommentAdded reads it when a post completes, so a null
     * user causes a NullPointerException there.
     */
    private User user;

    public CommentPoster(CommentCallback view, User user) {
        this.view = view;
        this.user = user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void loadComments(long postId, int limit, int offset, int width) {
        // Loaded comments go to view.onCommentsLoaded. Errors are only logged, so the view gets no
        // callback when loading fails.
        apiClient.getComments(postId, limit, offset, width)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(CommentsLoadedAction.create(view), LoadCommentsErrorAction.getInstance());
    }

    static void logLoadCommentsError(Throwable e) {
        AppLog.error(TAG, "Error while loading comments.", e);
    }

    public void addComment(String token, String content, long postId, Long parentId,
                           View sendBtn, EditText commentEditText) {
        // Three callbacks are used: onNext logs the server status, onError logs the failure, and
        // onCompleted calls onCommentAdded. Only completion re-enables sendBtn and clears the
        // field; on error neither happens.
        apiClient.addComment(token, content, postId, parentId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(AddCommentSuccessAction.create(postId), AddCommentErrorAction
                        .getInstance(), AddCommentAction.create(this,
                        content, sendBtn, commentEditText));
    }

    /**
     * Builds the displayed comment from the current user and the submitted text, not from the
     * server response, and dates it with Date.toString() on this device.
     */
    final void onCommentAdded(String text, View sendBtn, EditText commentEditText) {
        CommentAuthor author = new CommentAuthor();
        author.setName(user.getName());
        author.setAvatar(user.getPhoto());

        AppLog.info(TAG, user.toString());

        Comment comment = new Comment();
        comment.setAuthor(author);
        comment.setDate(new Date(System.currentTimeMillis()).toString());
        comment.setContent(text);
        view.onCommentReceived(comment);
        sendBtn.setEnabled(true);
        commentEditText.setText("");
    }

    static void logCommentAdded(long postId, ServerInformationResponse serverInformationResponse) {
        AppLog.warn(TAG, "Added comment to post: " + postId + ". Code: " + serverInformationResponse
                .getStatus());
    }

    static void logAddCommentError(Throwable e) {
        AppLog.error(TAG, "Error while adding new comment.", e);
    }

    public void incrementCommentCount(long postId) {
        // Success is a no-op, errors go to LogErrorAction, and completion is handled by
        // IncrementCompletedAction with this post id.
        PostDatabase.getInstance().incrementCommentsCount(postId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IncrementSuccessAction.getInstance(), LogErrorAction.getInstance(), IncrementCompletedAction.create(postId));
    }

    /**
     * Intentionally empty. The increment emits no useful value.
     */
    static void onIncrementSuccess(Void aVoid) {
    }

    static void logIncrementError(Throwable e) {
        AppLog.error(TAG, "Error while incrementing post's comment count", e);
    }

    static void logIncrementSuccess(long postId) {
        AppLog.warn(TAG, "Incremented post's (" + postId + ")comments count");
    }
}
