/*
 * A Gson model of a news post, plus per-device UI state. Server fields map through
 * @SerializedName, and Gson skips transient fields, so a freshly parsed post starts collapsed, not
 * viewed, not bookmarked, on gallery page 0 and not hidden. equals and hashCode use only the id,
 * so lists, HashSets and HashMap keys match posts by id whatever their other fields hold.
 */
package news.briefly.newbriefly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A news post as the server sends it (v2/posts) and as PostDatabase stores it. The JSON keys are
 * the PostsTable column names. Two posts are equal when their ids are equal, so a refreshed copy
 * of a post finds the one already in the feed. bookmark, state, viewed, the opened gallery page and
 * hide are kept on the device only and never read from or written to JSON.
 */
public class Post {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("full_content")
    private String content;
    /**
     * 1 is a video post, 2 a gallery post, anything else a plain article.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("views")
    private int views;
    @SerializedName("likes")
    private int likes;
    @SerializedName("dislikes")
    private int dislikes;
    @SerializedName("comments_count")
    private int commentCount;
    @SerializedName("public_date")
    private String publicDate;
    @SerializedName("modify_date")
    private String modifyDate;
    @SerializedName("create_date")
    private String createDate;
    @SerializedName("author")
    private String author;
    @SerializedName("series")
    private Series series;
    /**
     * This starts as an empty list, and Gson builds the post through its no-arg constructor, so
     * JSON without "images" leaves it empty rather than null; an explicit JSON null, or
     * setImages(null), still makes it null.
     */
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();
    /**
     * Same rule as images: an empty list unless the JSON or setVideos sets it otherwise.
     */
    @SerializedName("videos")
    private List<String> videos = new ArrayList<>();

    /**
     * 1 when bookmarked, 0 otherwise.
     */
    private transient int bookmarked;
    /**
     * Gson never writes transient fields, so every parsed post begins in ARTICLE_COLLAPSED.
     */
    private transient State state = State.ARTICLE_COLLAPSED;
    private transient boolean viewed;
    /**
     * Defaults to 0 until setGalleryPageOpened changes it.
     */
    private transient int galleryPageOpened;
    private transient boolean hide;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public void setDislikes(int dislikes) {
        this.dislikes = dislikes;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public void setPublicDate(String publicDate) {
        this.publicDate = publicDate;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this post.
     */
    public List<Image> getImages() {
        return images;
    }

    /**
     * The list is stored as given, not copied.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    /**
     * Kept as an int, not a boolean: 1 or 0.
     */
    public int getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(int bookmarked) {
        this.bookmarked = bookmarked;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public int getGalleryPageOpened() {
        return galleryPageOpened;
    }

    public void setGalleryPageOpened(int galleryPageOpened) {
        this.galleryPageOpened = galleryPageOpened;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared instead of using instanceof, so an instance of a subclass never
        // equals a plain Post, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        // Only the id is compared: a refreshed copy with new likes or a new title equals the old
        // one, so a set already holding the old copy treats the new one as a duplicate.
        return id == ((Post) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits with XOR, as Long.hashCode does; for example, id 5 hashes
        // to 5. Equal ids always hash alike, which keeps the equals contract.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * The series a post belongs to; the feed shows its title as a label.
     */
    public static class Series {
        @SerializedName("title")
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * How the feed shows the post: collapsed card, opened article, or opened video article.
     */
    public enum State {
        /**
         * This class sets only ARTICLE_COLLAPSED, as the initial value; the other states come in
         * through setState.
         */
        ARTICLE_COLLAPSED, ARTICLE_SIMPLE, ARTICLE_VIDEO
    }
}
