/*
 * Gson data model for a media block. Each field is filled from the JSON key named in its
 * SerializedName annotation, and the getters and setters only read and write those fields. A key
 * absent from the JSON leaves its field null.
 */
package news.briefly.newbriefly.models.media;

import com.google.gson.annotations.SerializedName;

public class MediaContent {

    @SerializedName("video_url_main")
    String videoMainUrl;
    @SerializedName("video_url_backup")
    String videoUrlBackup;
    @SerializedName("video_poster")
    String videoPoster;

    /**
     * Filled from the vast_url key; the field and its accessors keep the name vaseUrl.
     */
    @SerializedName("vast_url")
    String vaseUrl;

    public String getVideoMainUrl() {
        return videoMainUrl;
    }

    public void setVideoMainUrl(String videoMainUrl) {
        this.videoMainUrl = videoMainUrl;
    }

    public String getVideoUrlBackup() {
        return videoUrlBackup;
    }

    public void setVideoUrlBackup(String videoUrlBackup) {
        this.videoUrlBackup = videoUrlBackup;
    }

    public String getVideoPoster() {
        return videoPoster;
    }

    public void setVideoPoster(String videoPhoto) {
        this.videoPoster = videoPhoto;
    }

    public String getVaseUrl() {
        return vaseUrl;
    }

    public void setVaseUrl(String vaseUrl) {
        this.vaseUrl = vaseUrl;
    }
}
