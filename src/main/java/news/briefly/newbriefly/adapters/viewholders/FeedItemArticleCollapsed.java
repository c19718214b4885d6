/*
 * Builds a collapsed article row and, once its views are bound, attaches the caller's click
 * listeners so that each tap on an action, or on the title, image or fullscreen button, reaches
 * one of two caller-supplied handlers. A handler tells the tapped view apart only by the View
 * passed to onClick, because the three action containers share one listener and the title, image
 * and fullscreen button share the other.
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

/**
 * Post holder with main image, gallery and gif container.
 * <p>clickListeners[0] goes to the title, main image and fullscreen gallery button,
 * clickListeners[1] to the bookmark, comment and share containers.</p>
 */
public class FeedItemArticleCollapsed extends BasePostViewHolder {

    @Bind(R.id.sdv_item_feed_main_image) public SimpleDraweeView mIvPostMainImage;
    @Bind(R.id.fl_item_feed_play_image_holder) public FrameLayout mFlPlayHolder;
    @Bind(R.id.ll_complex_title_collapsed) public View mComplexTitleView;
    @Bind(R.id.vp_main_activity_gallery) public AutoScrollViewPager mVpGallery;
    @Bind(R.id.ll_gallery_circles) public LinearLayout mLlCirclesHolder;
    @Bind(R.id.rl_item_content_gallery) public RelativeLayout mRlGalleryRoot;
    @Bind(R.id.iv_fullscreen_gallery) public ImageView ivFullScreenGallery;
    @Bind(R.id.tv_images_count) public TextView tvImagesCount;
    @Bind(R.id.fl_gif_container) public FrameLayout flGifContainer;


    public FeedItemArticleCollapsed(View itemView, View.OnClickListener[] clickListeners) {
        super(itemView);
        // The superclass constructor has already bound using the same runtime class, so this call
        // fills the same fields again before the listeners below use them.
        ButterKnife.bind(this, itemView);
        // clickListeners needs at least two entries; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        mLlBookmarkContainer.setOnClickListener(clickListeners[1]);
        mLlCommentContainer.setOnClickListener(clickListeners[1]);
        mLlShareContainer.setOnClickListener(clickListeners[1]);
        mComplexTitleView.setOnClickListener(clickListeners[0]);
        mIvPostMainImage.setOnClickListener(clickListeners[0]);
        ivFullScreenGallery.setOnClickListener(clickListeners[0]);
    }
}
