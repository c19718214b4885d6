/*
 * Holds one purchase record as plain mutable fields, each set through a setter. The two filled
 * constructors set different fields. The three-argument one sets sku, flags and date. The
 * five-argument one sets sku, date, state, token and renewal. Any field a constructor skips keeps
 * its Java default of null, 0 or false.
 */
package news.briefly.newbriefly.billing.model;

public class PurchasedSubscription {


    String sku;


    /**
     * Readable only through getFlags; toString leaves it out, so logged output does not show the
     * flags.
     */
    int flags;
    long purchaseDate;
    int purchaseState;

    String purchaseToken;

    boolean autoRenewing;


    public PurchasedSubscription() {
    }

    public PurchasedSubscription(String sku, int flags, long purchaseDate) {
        setSku(sku);
        setFlags(flags);
        setPurchaseDate(purchaseDate);
    }

    public PurchasedSubscription(String sku, long purchaseDate, int purchaseState, String purchaseToken, boolean autoRenewing) {
        setSku(sku);
        setPurchaseDate(purchaseDate);
        setPurchaseState(purchaseState);
        setPurchaseToken(purchaseToken);
        setAutoRenewing(autoRenewing);
    }


    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String SKU) {
        this.sku = SKU;
    }

    public long getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(long purchaseTime) {
        this.purchaseDate = purchaseTime;
    }

    /**
     * State, token and renewal have setters but no getters; their fields are package-private, so
     * only code in this package reads them directly.
     */
    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    @Override
    public String toString() {
        return "PurchasedSubscription{" +
                "mSku='" + sku + '\'' +
                ", purchaseDate=" + purchaseDate +
                ", purchaseState=" + purchaseState +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", autoRenewing=" + autoRenewing +
                '}';
    }
}
