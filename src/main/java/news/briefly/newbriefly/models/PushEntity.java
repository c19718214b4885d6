/*
 * Holds the content of a push message: its text, the post id it points to, a silent flag and an
 * optional image string.
 */
package news.briefly.newbriefly.models;

import news.briefly.newbriefly.utils.AppUtils;

public class PushEntity {

    private String message;
    private int postId;
    private boolean isSilent;
    private String image;

    public PushEntity(String message, int postId, boolean isSilent, String image) {
        this.message = message;
        this.postId = postId;
        this.isSilent = isSilent;
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public int getPostId() {
        return postId;
    }

    public boolean isSilent() {
        return isSilent;
    }

    /**
     * True when the image string is neither null nor empty as judged by AppUtils.isNullOrEmpty;
     * getImage still returns the raw value either way.
     */
    public boolean isImageExsist() {
        return !AppUtils.isNullOrEmpty(image);
    }

    public String getImage() {
        return image;
    }
}
