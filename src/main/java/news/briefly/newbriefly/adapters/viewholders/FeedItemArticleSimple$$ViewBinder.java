/*
 * ButterKnife view binder that fills the public view fields of FeedItemArticleSimple from its item
 * layout and clears them again. bind runs the base post binder first, then looks up each required
 * id in source and casts the view it finds to the field's type. unbind reverses this by nulling
 * the same fields. ButterKnife.bind(holder, itemView) picks this class by the holder's runtime
 * class, so the holder's bind call is what drives it.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import news.briefly.newbriefly.components.AutoScrollViewPager;

import ua.insomnia.venezuela.newsi.R;

/**
 * The type parameter lets a binder for a subclass of FeedItemArticleSimple extend this one and add
 * its own fields on top.
 */
public class FeedItemArticleSimple$$ViewBinder<T extends FeedItemArticleSimple> extends BasePostViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder has to run first so the fields declared in BasePostViewHolder are filled
        // as well when this method returns.
        super.bind(finder, target, source);
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view has another type; the quoted field name only appears in those error messages.
        target.mTvPostTextContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_item_feed_post_text, "field 'mTvPostTextContent'"), R.id.tv_item_feed_post_text, "field 'mTvPostTextContent'");
        target.mVpGallery = (AutoScrollViewPager) finder.castView(finder.findRequiredView(source, R.id.vp_main_activity_gallery, "field 'mVpGallery'"), R.id.vp_main_activity_gallery, "field 'mVpGallery'");
        target.mLlCirclesHolder = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_gallery_circles, "field 'mLlCirclesHolder'"), R.id.ll_gallery_circles, "field 'mLlCirclesHolder'");
        // No cast here because mComplexTitleView is declared as a plain View.
        target.mComplexTitleView = finder.findRequiredView(source, R.id.ll_complex_title, "field 'mComplexTitleView'");
        target.mRlImageGallery = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_item_content_gallery, "field 'mRlImageGallery'"), R.id.rl_item_content_gallery, "field 'mRlImageGallery'");
        target.mIvCloseAd = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_close_ad, "field 'mIvCloseAd'"), R.id.iv_close_ad, "field 'mIvCloseAd'");
        target.ivFullScreenGallery = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_fullscreen_gallery, "field 'ivFullScreenGallery'"), R.id.iv_fullscreen_gallery, "field 'ivFullScreenGallery'");
        target.tvImagesCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_images_count, "field 'tvImagesCount'"), R.id.tv_images_count, "field 'tvImagesCount'");
        // The in-feed ad views and the banner container are all required lookups, so every layout
        // bound to this holder must contain them, whether or not an ad is later shown.
        target.mFlInfeedAdRoot = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.fl_intext_ad_root, "field 'mFlInfeedAdRoot'"), R.id.fl_intext_ad_root, "field 'mFlInfeedAdRoot'");
        target.mSdvInfeedAdImage = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.iv_infeed_ad_image, "field 'mSdvInfeedAdImage'"), R.id.iv_infeed_ad_image, "field 'mSdvInfeedAdImage'");
        target.mTvInfeedAdTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_infeed_ad_title, "field 'mTvInfeedAdTitle'"), R.id.tv_infeed_ad_title, "field 'mTvInfeedAdTitle'");
        target.mTvCallToAction = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_infeed_ad_call_to_action, "field 'mTvCallToAction'"), R.id.tv_infeed_ad_call_to_action, "field 'mTvCallToAction'");
        target.mTvAdDescription = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_infeed_ad_description, "field 'mTvAdDescription'"), R.id.tv_infeed_ad_description, "field 'mTvAdDescription'");
        target.bannerContainer = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.fl_admob_banner_container, "field 'bannerContainer'"), R.id.fl_admob_banner_container, "field 'bannerContainer'");
        target.llReadFull = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_read_full, "field 'llReadFull'"), R.id.ll_read_full, "field 'llReadFull'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field after the base unbind drops the holder's references to its view tree,
        // so a holder that is kept alive no longer holds the views.
        super.unbind(target);
        target.mTvPostTextContent = null;
        target.mVpGallery = null;
        target.mLlCirclesHolder = null;
        target.mComplexTitleView = null;
        target.mRlImageGallery = null;
        target.mIvCloseAd = null;
        target.ivFullScreenGallery = null;
        target.tvImagesCount = null;
        target.mFlInfeedAdRoot = null;
        target.mSdvInfeedAdImage = null;
        target.mTvInfeedAdTitle = null;
        target.mTvCallToAction = null;
        target.mTvAdDescription = null;
        target.bannerContainer = null;
        target.llReadFull = null;
    }
}
