/*
 * A Gson model of one comment: the author object, the text and the date string, each mapped by its
 * @SerializedName key.
 */
package news.briefly.newbriefly.models;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a post (comments/{post_id}). The date uses the server's
 * "yyyy-MM-dd'T'HH:mm:ssZ" form that AppUtils.parseDate reads.
 */
public class Comment {
    @SerializedName("author")
    private CommentAuthor author;
    @SerializedName("content")
    private String content;
    @SerializedName("date")
    private String date;

    public CommentAuthor getAuthor() {
        return author;
    }

    public void setAuthor(CommentAuthor author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
