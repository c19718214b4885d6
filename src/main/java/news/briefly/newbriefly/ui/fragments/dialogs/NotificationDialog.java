/*
 * Shows three switches for notifications, vibration and sound, each mirroring a flag in
 * AppPreferences. onCreateView sets every switch from its stored flag, tags it and registers this
 * fragment as its listener. onCheckedChanged uses the tag to pick the flag, flips the stored
 * value, sets the switch to match and logs the new state to analytics.
 */
package news.briefly.newbriefly.ui.fragments.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;

import news.briefly.newbriefly.utils.AppPreferences;
import news.briefly.newbriefly.controllers.AnalyticsManager;

import ua.insomnia.venezuela.newsi.R;

public class NotificationDialog extends DialogFragment  implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.all_notifications_switch)
    Switch notificationSwitch;

    @Bind(R.id.vibration_notificaitons_switch)
    Switch vibrationSwitch;

    @Bind(R.id.sound_notificiations_switch)
    Switch soundSwitch;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_settings_notification, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The stored state is applied before the listener is attached, so loading it doesn't count
        // as a user toggle.
        notificationSwitch.setChecked(AppPreferences.areNotificationsEnabled
                (getContext()));
        notificationSwitch.setTag("notification_enable_tag");
        notificationSwitch.setOnCheckedChangeListener(this);

        vibrationSwitch.setChecked(AppPreferences.isVibrationsEnabled(getContext()));
        vibrationSwitch.setTag("notification_vibration_tag");
        vibrationSwitch.setOnCheckedChangeListener(this);

        soundSwitch.setChecked(AppPreferences.isSoundEnabled(getContext()));
        soundSwitch.setTag("notification_sound_tag");
        soundSwitch.setOnCheckedChangeListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag, not the view identity, selects the setting; a switch without a String tag would
        // fail here.
        String compoundButtonTag = (String) buttonView.getTag();
        boolean enabled;
        switch (compoundButtonTag) {
            case "notification_enable_tag":
                // The new value comes from negating the stored flag, not from isChecked. Example:
                // stored false, user turns the switch on; false is read, true is written,
                // setChecked(true) matches the switch's state and so fires no second callback, and
                // "on" is logged.
                enabled =
                        AppPreferences.areNotificationsEnabled(getContext());
                AppPreferences.setNotificationsEnabled(getContext(), !enabled);
                notificationSwitch.setChecked(!enabled);
                AnalyticsManager.getInstance().logEvent("NotificationDialog", "Settings",
                        "settings_manage_notifications", !enabled ? "on" : "off");
                break;

            case "notification_vibration_tag":
                enabled = AppPreferences.isVibrationsEnabled(getContext());
                AppPreferences.setVibrationsEnabled(getContext(), !enabled);
                vibrationSwitch.setChecked(!enabled);
                AnalyticsManager.getInstance().logEvent("NotificationDialog", "Settings",
                        "settings_manage_notifications_vibration", !enabled ? "on" : "off");
                break;

            case "notification_sound_tag":
                enabled = AppPreferences.isSoundEnabled(getContext());
                AppPreferences.setSoundEnabled(getContext(), !enabled);
                soundSwitch.setChecked(!enabled);
                AnalyticsManager.getInstance().logEvent("NotificationDialog", "Settings",
                        "settings_manage_notifications_sound", !enabled ? "on" : "off");
                break;
        }
    }
}
