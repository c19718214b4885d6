/*
 * Holder for a native ad row whose view fields are filled by ButterKnife.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import ua.insomnia.venezuela.newsi.R;

public class MyTargetNativeAdViewHolder extends RootViewHolder {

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
    @Bind(R.id.iv_ad_feed_image)
    public ImageView mIvAdImage;
    @Bind(R.id.iv_native_ad_brand_icon)
    public ImageView mIvBrandIcon;

    /**
     * No bind call is needed here: RootViewHolder's constructor calls ButterKnife.bind, which
     * picks the binder by this object's runtime class and so fills the fields declared here too.
     */
    public MyTargetNativeAdViewHolder(View itemView) {
        super(itemView);
    }
}
