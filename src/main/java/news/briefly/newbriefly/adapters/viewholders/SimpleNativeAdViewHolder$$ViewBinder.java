/*
 * ButterKnife binder for SimpleNativeAdViewHolder. After the RootViewHolder binder runs, it looks
 * up the ad root, title, call-to-action, description, media view, brand icon and interaction row,
 * casts each one to its field type and assigns it. unbind clears these fields after the base
 * unbind.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.ads.MediaView;
import com.facebook.drawee.view.SimpleDraweeView;

import ua.insomnia.venezuela.newsi.R;

/**
 * T must satisfy the RootViewHolder bound of the parent binder, so SimpleNativeAdViewHolder
 * descends from RootViewHolder through NativeDialogPlainHolder.
 */
public class SimpleNativeAdViewHolder$$ViewBinder<T extends SimpleNativeAdViewHolder> extends RootViewHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.mFlNativeAdRoot = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.fl_native_ad_root, "field 'mFlNativeAdRoot'"), R.id.fl_native_ad_root, "field 'mFlNativeAdRoot'");
        target.mTvAdTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_ad_feed_title, "field 'mTvAdTitle'"), R.id.tv_ad_feed_title, "field 'mTvAdTitle'");
        target.mTvAdCallToAction = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_ad_feed_call_to_action, "field 'mTvAdCallToAction'"), R.id.tv_ad_feed_call_to_action, "field 'mTvAdCallToAction'");
        // As in the MyTarget binder, this sets the subclass's own mTvFake, while the base binder
        // sets the RootViewHolder field of the same name to the same view.
        target.mTvFake = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_fake, "field 'mTvFake'"), R.id.tv_fake, "field 'mTvFake'");
        target.mTvAdDescription = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_ad_feed_description, "field 'mTvAdDescription'"), R.id.tv_ad_feed_description, "field 'mTvAdDescription'");
        // mv_ad_feed_media must be a Facebook Audience Network MediaView and
        // iv_native_ad_brand_icon a Fresco SimpleDraweeView, or castView throws.
        target.mMediaView = (MediaView) finder.castView(finder.findRequiredView(source, R.id.mv_ad_feed_media, "field 'mMediaView'"), R.id.mv_ad_feed_media, "field 'mMediaView'");
        target.mSdvBrandIcon = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.iv_native_ad_brand_icon, "field 'mSdvBrandIcon'"), R.id.iv_native_ad_brand_icon, "field 'mSdvBrandIcon'");
        target.mLlInteraction = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_ad_interaction, "field 'mLlInteraction'"), R.id.ll_ad_interaction, "field 'mLlInteraction'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mFlNativeAdRoot = null;
        target.mTvAdTitle = null;
        target.mTvAdCallToAction = null;
        target.mTvFake = null;
        target.mTvAdDescription = null;
        target.mMediaView = null;
        target.mSdvBrandIcon = null;
        target.mLlInteraction = null;
    }
}
