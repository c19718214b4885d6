/*
 * Wraps one row of the feed list as a tagged union: the item type records which content field is
 * meant to be read. Each constructor or setAdView overload fills one field and sets the matching
 * type, and the other content fields stay null, so callers switch on getItemType before using a
 * getter. Equality and hashing follow the wrapped post's id when both items hold a post, which
 * lets a list find or drop post rows by id. Items without a post fall back to identity.
 */
package news.briefly.newbriefly.models;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * An item of the feed list: a post, an ad, a progress bar, a native dialog or a blank.
 * Items holding posts are equal when their posts have the same id.
 */
public class AdapterItem {
    private ItemType mItemType;
    private Post mPost;
    private Object mProgressbar;
    private boolean mPreviousPush;
    private NativeAd mAd;
    private NativeExpressAdView mAdView;
    private PublisherAdView publisherAdView;
    private NativeAdScrollView mNativeAdScrollView;
    private NativeDialog mNativeDialog;

    public AdapterItem() {
        mItemType = ItemType.BLANK;
    }

    public AdapterItem(Post post) {
        mPost = post;
        mItemType = ItemType.POST;
        // Plain post rows always start collapsed, while the three-argument constructor lets the
        // caller pick the state; either way the passed Post object itself is changed, so every
        // other holder of it sees the new state.
        mPost.setState(Post.State.ARTICLE_COLLAPSED);
    }

    public AdapterItem(Post post, Post.State postState, boolean isPreviousPush) {
        mPost = post;
        mItemType = ItemType.POST;
        mPost.setState(postState);
        this.mPreviousPush = isPreviousPush;
    }

    public AdapterItem(Object progressbar) {
        mProgressbar = progressbar;
        mItemType = ItemType.PROGRESSBAR;
    }

    public AdapterItem(NativeDialog.NativeDialogType type) {
        mNativeDialog = new NativeDialog(type);
        mItemType = ItemType.NATIVE_DIALOG;
    }

    public enum ItemType {
        POST, FB_NATIVE_AD, ADMOB_NATIVE_AD, ADMOB_BANNER, PROGRESSBAR, NATIVE_DIALOG, BLANK
    }

    public void setAdView(NativeExpressAdView nativeExpressAdView) {
        mAdView = nativeExpressAdView;
        mItemType = ItemType.ADMOB_NATIVE_AD;
    }

    public void setAdView(NativeAd ad) {
        mAd = ad;
        mItemType = ItemType.FB_NATIVE_AD;

    }

    public PublisherAdView getPublisherAdView() {
        return publisherAdView;
    }

    public NativeExpressAdView getAdView() {
        return mAdView;
    }

    /**
     * Each setAdView overload replaces the item type but leaves fields set by earlier overloads in
     * place.
     */
    public void setAdView(PublisherAdView publisherAdView) {
        this.publisherAdView = publisherAdView;
        mItemType = ItemType.ADMOB_BANNER;
    }

    public boolean isPreviousPush() {
        return mPreviousPush;
    }

    public Post getPostContent() {
        return mPost;
    }

    public NativeAd getAdContent() {
        return mAd;
    }

    public NativeDialog getNativeDialog() {
        return mNativeDialog;
    }

    /**
     * Replaces only the post; the item type and the post's state are left as they are.
     */
    public void setContent(Post post) {
        mPost = post;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdapterItem another = (AdapterItem) o;

        // If either side has no post, Object.equals applies, so only the same instance matches.
        if (getPostContent() == null || another.getPostContent() == null) {
            return super.equals(another);
        } else {
            return getPostContent().getId() == another.getPostContent().getId();
        }
    }

    @Override
    public int hashCode() {
        // Items equal by post id get the same hash because only that id is used; items without a
        // post use the identity hash, matching the equals fallback.
        return getPostContent() != null ? (int) getPostContent().getId() * 13188 : super.hashCode();
    }

    public ItemType getItemType() {
        return mItemType;
    }

    public void setItemType(ItemType itemType) {
        mItemType = itemType;
    }

    /**
     * Leaves the item type untouched and swaps in a new NativeDialog instead of changing the
     * current one, so earlier references to the old dialog keep the old type.
     */
    public void changeNativeDialogTypeTo(NativeDialog.NativeDialogType type) {
        mNativeDialog = new NativeDialog(type);
    }
}
