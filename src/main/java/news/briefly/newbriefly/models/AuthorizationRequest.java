/*
 * Carries the fields of an authorization request, with Gson writing the push token under the key
 * token. The constructor fixes the device type at 1, the language at an empty string and the code
 * version and version name at set values, so only portal, push token, email, time zone and
 * hardware id come from the caller. Only getters exist, so the object does not change after
 * construction.
 */
package news.briefly.newbriefly.models;

import com.google.gson.annotations.SerializedName;

public class AuthorizationRequest {
    private int portal;
    private int deviceType;
    @SerializedName("token")
    private String pushToken;
    private String email;
    private String lang;
    private String timeZone;
    private String hardwareId;
    private int codeVersion;
    private String versionName;

    public AuthorizationRequest(int portal, String pushToken, String email, String timeZone, String hardwareId) {
        this.portal = portal;
        deviceType = 1;
        this.pushToken = pushToken;
        this.email = email;
        lang = "";
        this.timeZone = timeZone;
        this.hardwareId = hardwareId;
        this.codeVersion = 32;
        this.versionName = "1.0.1";
    }

    public int getCodeVersion() {
        return codeVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getPortal() {
        return portal;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getEmail() {
        return email;
    }

    public String getLang() {
        return lang;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getHardwareId() {
        return hardwareId;
    }

}
