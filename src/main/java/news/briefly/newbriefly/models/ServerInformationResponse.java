/*
 * Gson fills these fields from the server's JSON by the keys given in SerializedName, so a missing
 * key leaves the field null, or 0 for the status. Status, message and profile are read-only here,
 * while name, code and access token also have setters so callers can change them after parsing.
 */
package news.briefly.newbriefly.models;

import com.google.gson.annotations.SerializedName;

/**
 * Server response with status, message, access token and profile.
 */
public class ServerInformationResponse {
    @SerializedName("code")
    String mCode;
    @SerializedName("status")
    int mStatus;
    @SerializedName("message")
    String mMessage;
    @SerializedName("access-token")
    String mAccessToken;
    @SerializedName("name")
    String mName;
    @SerializedName("profile")
    Profile mProfile;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String access_token) {
        mAccessToken = access_token;
    }

    public Profile getProfile() {
        return mProfile;
    }

    public String getMessage() {
        return mMessage;
    }
}
