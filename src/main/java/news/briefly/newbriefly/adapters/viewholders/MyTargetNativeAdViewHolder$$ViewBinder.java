/*
 * ButterKnife binder for MyTargetNativeAdViewHolder. It fills the ad title, call-to-action,
 * description, image and brand icon fields from the item layout, along with the fake text view,
 * and nulls them all on unbind. It extends the RootViewHolder binder, whose bind and unbind run
 * first.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class MyTargetNativeAdViewHolder$$ViewBinder<T extends MyTargetNativeAdViewHolder> extends RootViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.mFlNativeAdRoot = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.fl_native_ad_root, "field 'mFlNativeAdRoot'"), R.id.fl_native_ad_root, "field 'mFlNativeAdRoot'");
    target.mTvAdTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_ad_feed_title, "field 'mTvAdTitle'"), R.id.tv_ad_feed_title, "field 'mTvAdTitle'");
    target.mTvAdCallToAction = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_ad_feed_call_to_action, "field 'mTvAdCallToAction'"), R.id.tv_ad_feed_call_to_action, "field 'mTvAdCallToAction'");
    // The holder declares its own mTvFake, which hides the one in RootViewHolder. The base binder
    // writes the RootViewHolder field through its cast and this line writes the subclass field, so
    // both end up pointing at the same view.
    target.mTvFake = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_fake, "field 'mTvFake'"), R.id.tv_fake, "field 'mTvFake'");
    target.mTvAdDescription = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_ad_feed_description, "field 'mTvAdDescription'"), R.id.tv_ad_feed_description, "field 'mTvAdDescription'");
    target.mIvAdImage = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_ad_feed_image, "field 'mIvAdImage'"), R.id.iv_ad_feed_image, "field 'mIvAdImage'");
    target.mIvBrandIcon = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_native_ad_brand_icon, "field 'mIvBrandIcon'"), R.id.iv_native_ad_brand_icon, "field 'mIvBrandIcon'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mFlNativeAdRoot = null;
    target.mTvAdTitle = null;
    target.mTvAdCallToAction = null;
    // This clears only the subclass field; super.unbind has already cleared the RootViewHolder
    // one.
    target.mTvFake = null;
    target.mTvAdDescription = null;
    target.mIvAdImage = null;
    target.mIvBrandIcon = null;
  }
}
