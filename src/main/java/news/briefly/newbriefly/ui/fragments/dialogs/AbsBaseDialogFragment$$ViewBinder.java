/*
 * Copies the three views of the shared dialog layout into AbsBaseDialogFragment's header, content
 * and button fields when bound, and sets those fields back to null when unbound.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

@SuppressWarnings("ALL")
public class AbsBaseDialogFragment$$ViewBinder<T extends news.briefly.newbriefly.ui.fragments.dialogs.AbsBaseDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated view; the quoted text only
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_dialog_header, "field 'mTvHeader'");
    target.mTvHeader = finder.castView(view, R.id.tv_dialog_header, "field 'mTvHeader'");
    view = finder.findRequiredView(source, R.id.ll_dialog_content_container, "field 'mLlContentContainer'");
    target.mLlContentContainer = finder.castView(view, R.id.ll_dialog_content_container, "field 'mLlContentContainer'");
    view = finder.findRequiredView(source, R.id.ll_dialog_buttons_container, "field 'mLlButtonsContainer'");
    target.mLlButtonsContainer = finder.castView(view, R.id.ll_dialog_buttons_container, "field 'mLlButtonsContainer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the fragment drop its view references once unbound.
    target.mTvHeader = null;
    target.mLlContentContainer = null;
    target.mLlButtonsContainer = null;
  }
}
