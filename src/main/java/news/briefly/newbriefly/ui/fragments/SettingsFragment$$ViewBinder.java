/*
 * ButterKnife-generated ViewBinder that wires SettingsFragment to its layout. bind looks up each
 * id through the Finder, stores four views in the target's fields and attaches a debouncing click
 * listener for each annotated handler. unbind clears those four fields. bind has to run on an
 * inflated layout that contains every id, because findRequiredView fails when one is absent.
 * tv_login, tv_logout and ll_login_logout all route to loginLogout.
 */
package news.briefly.newbriefly.ui.fragments;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import ua.insomnia.venezuela.newsi.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'loginLogout'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    // DebouncingOnClickListener ignores clicks that come in rapid succession, so a quick double
    // tap runs loginLogout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'loginLogout'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_type, "field 'ivLoginType'");
    target.ivLoginType = finder.castView(view, R.id.iv_login_type, "field 'ivLoginType'");
    view = finder.findRequiredView(source, R.id.sw_immortal_notification, "field 'swImmortalNotification' and method 'immortalNotification'");
    target.swImmortalNotification = finder.castView(view, R.id.sw_immortal_notification, "field 'swImmortalNotification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam checks that the clicked view is a SwitchCompat before handing it over. The
        // switch has already toggled by the time its click listener runs, so the handler sees the
        // new checked state.
        target.immortalNotification(finder.<SwitchCompat>castParam(p0, "doClick", 0, "immortalNotification", 0));
      }
    });
    // This view and the buttons below get only a listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ll_login_logout, "method 'loginLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_manage_notifications, "method 'manageNotifications'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.manageNotifications();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_text_size, "method 'changeTextSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeTextSize();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_leave_feedback, "method 'leaveFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.leaveFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_invite_friends, "method 'inviteFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inviteFriends();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_about, "method 'aboutApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutApp();
      }
    });
  }

  /**
   * Only the four field references are nulled. The listeners stay on the views and still capture
   * target.
   */
  @Override public void unbind(T target) {
    target.tvLogin = null;
    target.tvLogout = null;
    target.ivLoginType = null;
    target.swImmortalNotification = null;
  }
}
