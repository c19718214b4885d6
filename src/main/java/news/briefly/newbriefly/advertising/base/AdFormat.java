package news.briefly.newbriefly.advertising.base;

public enum AdFormat {
    NATIVE("native"),
    BANNER300X250("banner300x250"),
    BANNER320X50("banner320x50"),
    INTERSTITIAL("interstitial");

    private final String value;


    AdFormat(String s) {
        value = s;
    }

    /**
     * Exact, case-sensitive match on value; returns null for a null or unknown string.
     */
    public static AdFormat fromValue(String s) {
        for (AdFormat a : values()) {
            if (a.value.equals(s)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Returns the lowercase value, not the constant name, e.g. "banner300x250" rather than
     * "BANNER300X250".
     */
    @Override
    public String toString() { return this.value; }
}
