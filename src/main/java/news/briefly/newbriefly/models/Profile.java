/*
 * A read-only Gson model of the account a login returns: id, name, photo and an int portal. There
 * are no setters, so only Gson fills it.
 */
package news.briefly.newbriefly.models;

import com.google.gson.annotations.SerializedName;

/**
 * The account the server answers a login with (account/login, account/google-login, and inside
 * the facebook-login response).
 */
public class Profile {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("photo")
    private String photo;
    /**
     * Missing keys leave id and portal at 0, and name and photo null.
     */
    @SerializedName("portal")
    private int portal;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPortal() {
        return portal;
    }
}
