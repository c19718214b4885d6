/*
 * A mutable model of the signed-in user. Gson maps its fields by key for JSON, and Serializable
 * lets the whole object, enum included, go through Java serialization. No serialVersionUID is
 * declared, so one is computed from the class's shape, and changing its fields changes that value
 * for already saved copies.
 */
package news.briefly.newbriefly.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user, kept as JSON by utils/UserStorage and in CommentsActivity's saved state.
 */
public class User implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("photo")
    private String photo;
    @SerializedName("portal")
    private int portal;
    /**
     * Gson writes the enum as its constant name, for example "GOOGLE", and reads an unknown name
     * back as null.
     */
    @SerializedName("authorization_type")
    private AuthorizationType authorizationType;

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPortal(int portal) {
        this.portal = portal;
    }

    public AuthorizationType getAuthorizationType() {
        return authorizationType;
    }

    public void setAuthorizationType(AuthorizationType authorizationType) {
        this.authorizationType = authorizationType;
    }

    /**
     * How the user signed in: by name, with Google or with Facebook.
     */
    public enum AuthorizationType {
        /**
         * Renaming a constant changes both its JSON form and its serialized form, so users stored
         * under the old name no longer read back as that type.
         */
        NAME, GOOGLE, FACEBOOK
    }
}
