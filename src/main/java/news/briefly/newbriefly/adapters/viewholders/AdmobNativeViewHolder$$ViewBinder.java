/*
 * Binds AdmobNativeViewHolder's native ad container on top of the bindings made by
 * RootViewHolder$$ViewBinder. Both bind and unbind call that parent first.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class AdmobNativeViewHolder$$ViewBinder<T extends AdmobNativeViewHolder> extends RootViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails, naming the quoted field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.fl_admob_native_container, "field 'mFlNativeAdContainer'");
    target.mFlNativeAdContainer = finder.castView(view, R.id.fl_admob_native_container, "field 'mFlNativeAdContainer'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Clearing the field drops the holder's reference to the container view.
    target.mFlNativeAdContainer = null;
  }
}
