/*
 * Connects the six views that FbNativeFragment fills from a Facebook native ad: the title, the
 * call-to-action label, the description, the media view, the brand icon and the interaction row.
 * bind looks each one up by its layout id as a required view and casts it to the field's type. If
 * the layout lacks any of these views, bind fails and the quoted field name appears in the error.
 * unbind sets all six fields back to null.
 */
package news.briefly.newbriefly.ui.fragments.gallery;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class FbNativeFragment$$ViewBinder<T extends FbNativeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_ad_feed_title, "field 'mTvAdTitle'");
    target.mTvAdTitle = finder.castView(view, R.id.tv_ad_feed_title, "field 'mTvAdTitle'");
    view = finder.findRequiredView(source, R.id.tv_ad_feed_call_to_action, "field 'mTvAdCallToAction'");
    target.mTvAdCallToAction = finder.castView(view, R.id.tv_ad_feed_call_to_action, "field 'mTvAdCallToAction'");
    view = finder.findRequiredView(source, R.id.tv_ad_feed_description, "field 'mTvAdDescription'");
    target.mTvAdDescription = finder.castView(view, R.id.tv_ad_feed_description, "field 'mTvAdDescription'");
    view = finder.findRequiredView(source, R.id.mv_ad_feed_media, "field 'mMediaView'");
    target.mMediaView = finder.castView(view, R.id.mv_ad_feed_media, "field 'mMediaView'");
    view = finder.findRequiredView(source, R.id.iv_native_ad_brand_icon, "field 'mSdvBrandIcon'");
    target.mSdvBrandIcon = finder.castView(view, R.id.iv_native_ad_brand_icon, "field 'mSdvBrandIcon'");
    view = finder.findRequiredView(source, R.id.ll_ad_interaction, "field 'mLlInteraction'");
    target.mLlInteraction = finder.castView(view, R.id.ll_ad_interaction, "field 'mLlInteraction'");
  }

  @Override public void unbind(T target) {
    target.mTvAdTitle = null;
    target.mTvAdCallToAction = null;
    target.mTvAdDescription = null;
    target.mMediaView = null;
    target.mSdvBrandIcon = null;
    target.mLlInteraction = null;
  }
}
