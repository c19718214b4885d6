/*
 * A Gson model of one post picture: image URL, optional GIF URL and caption; the URL and caption
 * have setters, the GIF URL has none.
 */
package news.briefly.newbriefly.models;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of a post with its caption. An animated picture also has a GIF URL, which
 * PostDatabase stores in place of the image URL.
 */
public class Image {
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("gif_url")
    private String gifUrl;
    @SerializedName("label")
    private String label;

    /**
     * Gson can use this when parsing; gifUrl stays null unless the JSON has gif_url.
     */
    public Image() {
    }

    /**
     * The gallery's first page shows the post title as the label of the first image.
     */
    public Image(String imageUrl, String label) {
        // gifUrl stays null with this constructor.
        this.imageUrl = imageUrl;
        this.label = label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
