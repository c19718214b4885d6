/*
 * Copies the native ad dialog's six views into NativeInterstitialDialog's fields and forwards
 * clicks on the close view to performCloseClick through a debouncing listener; unbind clears the
 * fields.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.insomnia.venezuela.newsi.R;

@SuppressWarnings("ALL")
public class NativeInterstitialDialog$$ViewBinder<T extends news.briefly.newbriefly.ui.fragments.dialogs.NativeInterstitialDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_click_content, "field 'llClickContent'");
    target.llClickContent = finder.castView(view, R.id.ll_click_content, "field 'llClickContent'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    // castView casts to the field's declared type, so this view must be a SimpleDraweeView in the
    // layout and the media view below a MediaView, or binding fails.
    view = finder.findRequiredView(source, R.id.view_icon, "field 'viewIcon'");
    target.viewIcon = finder.castView(view, R.id.view_icon, "field 'viewIcon'");
    view = finder.findRequiredView(source, R.id.tv_call_to_action, "field 'tvCallToAction'");
    target.tvCallToAction = finder.castView(view, R.id.tv_call_to_action, "field 'tvCallToAction'");
    view = finder.findRequiredView(source, R.id.mv_content, "field 'mvContent'");
    target.mvContent = finder.castView(view, R.id.mv_content, "field 'mvContent'");
    // The close view is looked up only for its click listener and is not stored.
    view = finder.findRequiredView(source, R.id.tv_close, "method 'performCloseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.performCloseClick();
        }
      });
  }

  /**
   * The close listener stays on its view; only the six stored references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.llClickContent = null;
    target.tvDescription = null;
    target.viewIcon = null;
    target.tvCallToAction = null;
    target.mvContent = null;
  }
}
