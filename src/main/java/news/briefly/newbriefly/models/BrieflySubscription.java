/*
 * Adapts a billing Subscription for display by copying its SKU and price into a new instance and
 * adding a background resource id and a length in months.
 */
package news.briefly.newbriefly.models;

import news.briefly.newbriefly.billing.model.Subscription;

/**
 * Subscription that also keeps the resource id of its background and its length in months.
 */
public class BrieflySubscription extends Subscription {

    int mBgResId;
    int mLengthInMonth;

    public BrieflySubscription(Subscription subscription, int bgResId, int lengthInMonth) {
        setSku(subscription.getSku());
        setPrice(subscription.getPrice());
        setBgResId(bgResId);
        setLengthInMonth(lengthInMonth);
    }

    public int getBgResId() {
        return mBgResId;
    }

    public void setBgResId(int resId) {
        mBgResId = resId;
    }

    /**
     * Overrides the parent accessors so the length lives in this class's own field, which the
     * constructor fills through setLengthInMonth.
     */
    @Override
    public int getLengthInMonth() {
        return mLengthInMonth;
    }

    @Override
    public void setLengthInMonth(int lengthInMonth) {
        mLengthInMonth = lengthInMonth;
    }
}
