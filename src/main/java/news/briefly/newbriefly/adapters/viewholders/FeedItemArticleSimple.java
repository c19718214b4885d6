/*
 * RecyclerView holder for a feed article with a text body, an auto-scrolling image gallery and
 * in-feed ad slots. The constructor binds the view fields through ButterKnife and then attaches
 * click listeners supplied by the caller to the clickable parts, so the caller decides what each
 * click does.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import news.briefly.newbriefly.components.AutoScrollViewPager;

import ua.insomnia.venezuela.newsi.R;

public class FeedItemArticleSimple extends BasePostViewHolder {

    /**
     * listeners must have at least three entries: index 1 serves bookmark, comment and share,
     * index 0 the title and fullscreen icon, and index 2 the read-full row; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public FeedItemArticleSimple(View itemView, View.OnClickListener[] listeners) {
        super(itemView);
        // Binding must come before the setOnClickListener calls, because the fields stay null
        // until it has run.
        ButterKnife.bind(this, itemView);
        mLlBookmarkContainer.setOnClickListener(listeners[1]);
        mLlCommentContainer.setOnClickListener(listeners[1]);
        mLlShareContainer.setOnClickListener(listeners[1]);
        mComplexTitleView.setOnClickListener(listeners[0]);
        ivFullScreenGallery.setOnClickListener(listeners[0]);
        llReadFull.setOnClickListener(listeners[2]);
    }

    @Bind(R.id.tv_item_feed_post_text)
    public TextView mTvPostTextContent;
    @Bind(R.id.vp_main_activity_gallery)
    public AutoScrollViewPager mVpGallery;
    @Bind(R.id.ll_gallery_circles)
    public LinearLayout mLlCirclesHolder;

    @Bind(R.id.ll_complex_title)
    public View mComplexTitleView;

    @Bind(R.id.rl_item_content_gallery)
    public RelativeLayout mRlImageGallery;
    @Bind(R.id.iv_close_ad)
    public ImageView mIvCloseAd;
    @Bind(R.id.iv_fullscreen_gallery)
    public ImageView ivFullScreenGallery;
    @Bind(R.id.ll_read_full)
    public LinearLayout llReadFull;
    
    @Bind(R.id.tv_images_count)
    public TextView tvImagesCount;

    @Bind(R.id.fl_intext_ad_root)
    public FrameLayout mFlInfeedAdRoot;
    @Bind(R.id.iv_infeed_ad_image)
    public SimpleDraweeView mSdvInfeedAdImage;
    @Bind(R.id.tv_infeed_ad_title)
    public TextView mTvInfeedAdTitle;
    @Bind(R.id.tv_infeed_ad_call_to_action)
    public TextView mTvCallToAction;
    @Bind(R.id.tv_infeed_ad_description)
    public TextView mTvAdDescription;

    @Bind(R.id.fl_admob_banner_container)
    public FrameLayout bannerContainer;
}
