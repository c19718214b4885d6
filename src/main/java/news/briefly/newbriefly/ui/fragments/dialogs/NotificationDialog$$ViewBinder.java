/*
 * Copies the three notification setting switches into NotificationDialog's fields on bind and
 * clears them on unbind; it adds no listeners, as NotificationDialog sets its own.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

@SuppressWarnings("ALL")
public class NotificationDialog$$ViewBinder<T extends news.briefly.newbriefly.ui.fragments.dialogs.NotificationDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must match a view in the inflated layout, or findRequiredView throws with the quoted
    // field name in its message.
    view = finder.findRequiredView(source, R.id.all_notifications_switch, "field 'notificationSwitch'");
    target.notificationSwitch = finder.castView(view, R.id.all_notifications_switch, "field 'notificationSwitch'");
    view = finder.findRequiredView(source, R.id.vibration_notificaitons_switch, "field 'vibrationSwitch'");
    target.vibrationSwitch = finder.castView(view, R.id.vibration_notificaitons_switch, "field 'vibrationSwitch'");
    view = finder.findRequiredView(source, R.id.sound_notificiations_switch, "field 'soundSwitch'");
    target.soundSwitch = finder.castView(view, R.id.sound_notificiations_switch, "field 'soundSwitch'");
  }

  /**
   * Only the references are dropped; the listeners set on the switches stay.
   */
  @Override
  public void unbind(T target) {
    target.notificationSwitch = null;
    target.vibrationSwitch = null;
    target.soundSwitch = null;
  }
}
