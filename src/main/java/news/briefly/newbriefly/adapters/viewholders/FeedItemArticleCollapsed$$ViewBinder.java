/*
 * Extends the post bindings with FeedItemArticleCollapsed's own views: main image, play holder,
 * title block, auto-scrolling gallery with its circle indicators and root, fullscreen button,
 * image count and gif container. bind runs BasePostViewHolder's binder first, and that binder
 * starts with the root binder, so one call fills all three levels. unbind clears them in the same
 * order.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import news.briefly.newbriefly.components.AutoScrollViewPager;

import ua.insomnia.venezuela.newsi.R;

public class FeedItemArticleCollapsed$$ViewBinder<T extends FeedItemArticleCollapsed> extends BasePostViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.sdv_item_feed_main_image, "field 'mIvPostMainImage'");
    target.mIvPostMainImage = finder.castView(view, R.id.sdv_item_feed_main_image, "field 'mIvPostMainImage'");
    view = finder.findRequiredView(source, R.id.fl_item_feed_play_image_holder, "field 'mFlPlayHolder'");
    target.mFlPlayHolder = finder.castView(view, R.id.fl_item_feed_play_image_holder, "field 'mFlPlayHolder'");
    // Looked up but not cast, because the field is a plain View and any view class at this id is
    // accepted.
    view = finder.findRequiredView(source, R.id.ll_complex_title_collapsed, "field 'mComplexTitleView'");
    target.mComplexTitleView = view;
    // The view here must be an AutoScrollViewPager for the cast to pass; a plain ViewPager at this
    // id fails binding.
    view = finder.findRequiredView(source, R.id.vp_main_activity_gallery, "field 'mVpGallery'");
    target.mVpGallery = finder.castView(view, R.id.vp_main_activity_gallery, "field 'mVpGallery'");
    view = finder.findRequiredView(source, R.id.ll_gallery_circles, "field 'mLlCirclesHolder'");
    target.mLlCirclesHolder = finder.castView(view, R.id.ll_gallery_circles, "field 'mLlCirclesHolder'");
    view = finder.findRequiredView(source, R.id.rl_item_content_gallery, "field 'mRlGalleryRoot'");
    target.mRlGalleryRoot = finder.castView(view, R.id.rl_item_content_gallery, "field 'mRlGalleryRoot'");
    view = finder.findRequiredView(source, R.id.iv_fullscreen_gallery, "field 'ivFullScreenGallery'");
    target.ivFullScreenGallery = finder.castView(view, R.id.iv_fullscreen_gallery, "field 'ivFullScreenGallery'");
    view = finder.findRequiredView(source, R.id.tv_images_count, "field 'tvImagesCount'");
    target.tvImagesCount = finder.castView(view, R.id.tv_images_count, "field 'tvImagesCount'");
    view = finder.findRequiredView(source, R.id.fl_gif_container, "field 'flGifContainer'");
    target.flGifContainer = finder.castView(view, R.id.fl_gif_container, "field 'flGifContainer'");
  }

  /**
   * After the parent clears its fields, these nine are cleared, so every field bound above is null
   * again.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mIvPostMainImage = null;
    target.mFlPlayHolder = null;
    target.mComplexTitleView = null;
    target.mVpGallery = null;
    target.mLlCirclesHolder = null;
    target.mRlGalleryRoot = null;
    target.ivFullScreenGallery = null;
    target.tvImagesCount = null;
    target.flGifContainer = null;
  }
}
