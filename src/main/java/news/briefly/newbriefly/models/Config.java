/*
 * A read-only Gson model of one key/value pair; both are strings, so callers parse values such as
 * "true" themselves.
 */
package news.briefly.newbriefly.models;

import com.google.gson.annotations.SerializedName;

/**
 * One remote setting from v2/config/search, such as key "FORCE_UPDATE" with value "true".
 */
public class Config {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
