/*
 * Names the two ad networks; each has a lowercase label equal to its constant name.
 */
package news.briefly.newbriefly.advertising.base;

public enum AdNetwork {
    facebook("facebook"),
    admob("admob");

    private final String label;

    AdNetwork(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }
}
