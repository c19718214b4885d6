/*
 * Binds BannerAdViewHolder's banner container after the root bindings from the superclass binder,
 * and clears it again in unbind. Both methods keep the parent's order: the superclass first, then
 * this field.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class BannerAdViewHolder$$ViewBinder<T extends BannerAdViewHolder> extends RootViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.fl_banner_container, "field 'bannerContainer'");
    target.bannerContainer = finder.castView(view, R.id.fl_banner_container, "field 'bannerContainer'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.bannerContainer = null;
  }
}
