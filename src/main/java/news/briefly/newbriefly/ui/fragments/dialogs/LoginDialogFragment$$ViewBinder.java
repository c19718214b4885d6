/*
 * Pairs with LoginDialogFragment's ButterKnife.bind and unbind calls: bind looks up four views,
 * keeps three in fields and gives three of them click listeners, while unbind clears only the
 * fields.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.insomnia.venezuela.newsi.R;

/**
 * Binds LoginDialogFragment's name field and two buttons, and wires their clicks and the Google
 * button's to onLoginByName, onLoginByFacebook and onLoginByGoogle.
 */
@SuppressWarnings("ALL")
public class LoginDialogFragment$$ViewBinder<T extends news.briefly.newbriefly.ui.fragments.dialogs.LoginDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_enter_your_name, "field 'etEnterYourName'");
    target.etEnterYourName = finder.castView(view, R.id.et_enter_your_name, "field 'etEnterYourName'");
    view = finder.findRequiredView(source, R.id.bt_login_by_name, "field 'btLoginByName' and method 'onLoginByName'");
    target.btLoginByName = finder.castView(view, R.id.bt_login_by_name, "field 'btLoginByName'");
    // The debouncing listener collapses clicks that arrive in quick succession into one call, so a
    // double tap runs onLoginByName once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLoginByName();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_login_via_facebook, "field 'btLoginViaFacebook' and method 'onLoginByFacebook'");
    target.btLoginViaFacebook = finder.castView(view, R.id.bt_login_via_facebook, "field 'btLoginViaFacebook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLoginByFacebook();
        }
      });
    // The Google button has no field; it is looked up only so its click can be forwarded.
    view = finder.findRequiredView(source, R.id.bt_login_via_google, "method 'onLoginByGoogle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLoginByGoogle();
        }
      });
  }

  /**
   * Listeners stay on the views after unbind; only the fragment's references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.etEnterYourName = null;
    target.btLoginByName = null;
    target.btLoginViaFacebook = null;
  }
}
