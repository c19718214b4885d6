/*
 * Holder for a native ad row with a media view, a brand icon and an interaction area, built on
 * NativeDialogPlainHolder.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.MediaView;
import com.facebook.drawee.view.SimpleDraweeView;

import news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogPlainHolder;

import ua.insomnia.venezuela.newsi.R;

public class SimpleNativeAdViewHolder extends NativeDialogPlainHolder {
    @Bind(R.id.fl_native_ad_root)
    public FrameLayout mFlNativeAdRoot;
    @Bind(R.id.tv_ad_feed_title)
    public TextView mTvAdTitle;
    @Bind(R.id.tv_ad_feed_call_to_action)
    public TextView mTvAdCallToAction;
    @Bind(R.id.tv_fake)
    public TextView mTvFake;
    @Bind(R.id.tv_ad_feed_description)
    public TextView mTvAdDescription;
    @Bind(R.id.mv_ad_feed_media)
    public MediaView mMediaView;
    @Bind(R.id.iv_native_ad_brand_icon)
    public SimpleDraweeView mSdvBrandIcon;

    public SimpleNativeAdViewHolder(View itemView) {
        super(itemView);
        // This bind fills the fields declared here from itemView, and the binder it selects also
        // runs the RootViewHolder binder.
        ButterKnife.bind(this, itemView);
    }

    /**
     * This field is declared after the constructor but is bound in the same pass as the others.
     */
    @Bind(R.id.ll_ad_interaction)
    public LinearLayout mLlInteraction;
}
