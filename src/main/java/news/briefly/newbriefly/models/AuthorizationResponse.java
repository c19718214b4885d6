package news.briefly.newbriefly.models;

import com.google.gson.annotations.SerializedName;

public class AuthorizationResponse {
    /**
     * The hyphenated JSON key needs the annotation.
     */
    @SerializedName("access-token")
    private String accessToken;
    /**
     * Gson reads this field only from the key spelled exactly "poratal".
     */
    @SerializedName("poratal")
    private int portal;

    /**
     * Access token
     *
     * @return - access token
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Portal ID
     *
     * @return - portal ID
     */
    public int getPortal() {
        return portal;
    }
}
