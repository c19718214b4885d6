/*
 * Binds the three view fields that FeedItemArticleVideo adds on top of the base post holder and
 * clears them on unbind, using the same required lookup and cast as the other binders.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import ua.insomnia.venezuela.newsi.R;

public class FeedItemArticleVideo$$ViewBinder<T extends FeedItemArticleVideo> extends BasePostViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.flPreviewContent = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.fl_preview_content, "field 'flPreviewContent'"), R.id.fl_preview_content, "field 'flPreviewContent'");
    target.imagePreview = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.sdv_item_feed_main_image, "field 'imagePreview'"), R.id.sdv_item_feed_main_image, "field 'imagePreview'");
    // mComplexTitleView is package-private in the holder, and this binder can assign it only
    // because it lives in the same package.
    target.mComplexTitleView = finder.findRequiredView(source, R.id.ll_complex_title, "field 'mComplexTitleView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.flPreviewContent = null;
    target.imagePreview = null;
    target.mComplexTitleView = null;
  }
}
