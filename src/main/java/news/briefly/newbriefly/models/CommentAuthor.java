/*
 * A Gson model of a comment's author: id, display name and avatar string, all with setters.
 */
package news.briefly.newbriefly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The author of a comment. CommentsActivity also keeps one as the reply target, whose id 0 means
 * "no reply".
 */
public class CommentAuthor {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
