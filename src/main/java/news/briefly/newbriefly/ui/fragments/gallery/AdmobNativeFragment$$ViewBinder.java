/*
 * Wires AdmobNativeFragment's adsContainer field to the view with id fl_container on bind and
 * clears it on unbind; the quoted field name labels the error if that view is missing.
 */
package news.briefly.newbriefly.ui.fragments.gallery;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public class AdmobNativeFragment$$ViewBinder<T extends AdmobNativeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'adsContainer'");
    target.adsContainer = finder.castView(view, R.id.fl_container, "field 'adsContainer'");
  }

  @Override public void unbind(T target) {
    target.adsContainer = null;
  }
}
