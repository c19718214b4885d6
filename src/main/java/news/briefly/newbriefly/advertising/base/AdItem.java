/*
 * Holds one ad object of type T together with its format, network, placement id and list position;
 * each subclass fixes T to one ad class.
 */
package news.briefly.newbriefly.advertising.base;

public abstract class AdItem<T> implements Comparable {

    private AdFormat format;
    private AdNetwork network;
    private String placementId;
    private int position;

    protected T ad;

    protected AdItem(String placementId, int position, T ad, AdFormat format, AdNetwork network) {
        this.format = format;
        this.network = network;
        this.placementId = placementId;
        this.position = position;
        this.ad = ad;
    }

    public AdNetwork getNetwork() { return this.network; }

    public AdFormat getFormat() { return this.format; }

    /**
     * Orders items by ascending position: comparing position 5 with position 2 gives 5 − 2 = 3, so
     * the item at 2 sorts first.
     */
    @Override
    public int compareTo(Object obj) {
        return position - ((AdItem)obj).position;
    }

    public T getAd() { return this.ad; }

    public int getPosition() { return this.position; }

    public String getPlacementId(){ return this.placementId; }
}
