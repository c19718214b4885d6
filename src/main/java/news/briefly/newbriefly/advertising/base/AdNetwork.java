package news.briefly.newbriefly.advertising.base;

/**
 * Constant names match their labels; getLabel returns the lowercase string passed in.
 */
public enum AdNetwork {
    facebook("facebook"),
    admob("admob");

    private final String label;

    AdNetwork(String s) {
        label = s;
    }

    public String getLabel() { return label; }
}
