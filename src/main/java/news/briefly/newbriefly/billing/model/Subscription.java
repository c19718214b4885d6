/*
 * Holds a subscription plan's store details as mutable fields, with a display price string kept
 * beside a numeric price in micro units. Ordering uses only the numeric value, so sorting a list
 * of plans arranges them by price whatever their display string, currency or length. Which fields
 * are filled depends on the constructor used; the others keep null or 0 until a setter is called.
 */
package news.briefly.newbriefly.billing.model;

/**
 * SKU-named subscription plan; ordered by its price in micro units.
 */
public class Subscription implements Comparable {

    String mSku;
    /**
     * Display text only; nothing here parses it, so it has no effect on ordering.
     */
    String mPrice;
    /**
     * Numeric price used for ordering, in millionths of the currency unit, so a display price of
     * 4.99 corresponds to 4990000. It stays 0 unless the seven-argument constructor or
     * setPriceMicroUnits sets it.
     */
    long mPriceMicroUnits;
    String mExpireDate;
    String type;
    String title;
    String description;
    String currency;
    /**
     * Set only through the three-argument constructor or its setter, and left out of toString.
     */
    int mLengthInMonth;

    public Subscription() {

    }

    public Subscription(String sku) {
        setSku(sku);
    }


    /**
     * Leaves the micro-unit price at 0. Plans built this way therefore compare equal to each other
     * and sort before any plan with a positive micro-unit price.
     */
    public Subscription(String sku, int lengthInMonth, String price){
        setSku(sku);
        setLengthInMonth(lengthInMonth);
        setPrice(price);
    }

    public Subscription(String sku, String price, long priceMicroUnits, String type, String title, String description, String currency) {
        setSku(sku);
        setPrice(price);
        setPriceMicroUnits(priceMicroUnits);
        setType(type);
        setTitle(title);
        setDescription(description);
        setCurrency(currency);
    }



    public String getSku() {
        return mSku;
    }

    public void setSku(String mSku) {
        this.mSku = mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public long getPriceMicroUnits() {
        return mPriceMicroUnits;
    }

    public void setPriceMicroUnits(long mPriceMicroUnits) {
        this.mPriceMicroUnits = mPriceMicroUnits;
    }



    public String getExpireDate() {
        return mExpireDate;
    }

    public void setExpireDate(String mExpireDate) {
        this.mExpireDate = mExpireDate;
    }



    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getLengthInMonth() {
        return mLengthInMonth;
    }

    public void setLengthInMonth(int mLengthInMonth) {
        this.mLengthInMonth = mLengthInMonth;
    }

    @Override
    public String toString() {
        return "Subscription{" +
                "mSku='" + mSku + '\'' +
                ", mPrice='" + mPrice + '\'' +
                ", mPriceMicroUnits='" + mPriceMicroUnits + '\'' +
                ", mExpireDate='" + mExpireDate + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", currency='" + currency + '\'' +
                '}';
    }

    /**
     * Cheaper plans sort first, and plans with equal prices compare as 0. Anything that is not a
     * Subscription throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        // The identity check returns 0 before any cast. Long.compare is used rather than
        // subtraction, so a large difference cannot overflow: 2990000 against 4990000 gives a
        // negative result and puts the first plan ahead.
        return this == o ? 0 : Long.compare(getPriceMicroUnits(), ((Subscription) o).getPriceMicroUnits());
    }
}
