/*
 * Lists the ad formats, each with a lowercase text label. toString returns that label, and
 * fromValue maps a label back to its format.
 */
package news.briefly.newbriefly.advertising.base;

public enum AdFormat {
    NATIVE("native"),
    BANNER300X250("banner300x250"),
    BANNER320X50("banner320x50"),
    INTERSTITIAL("interstitial");

    private final String value;


    AdFormat(String value) {
        this.value = value;
    }

    /**
     * The match is exact and case-sensitive; unknown text or null gives null, so callers must
     * handle a null result.
     */
    public static AdFormat fromValue(String value) {
        for (AdFormat format : values()) {
            if (format.value.equals(value)) {
                return format;
            }
        }
        return null;
    }

    @Override
    public String toString() { return this.value; }
}
