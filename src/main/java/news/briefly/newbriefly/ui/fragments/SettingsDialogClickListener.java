/*
 * Dialog button listener bound to one SettingsFragment; each click passes the dialog and button
 * value to that fragment's onLogoutConfirmed.
 */
package news.briefly.newbriefly.ui.fragments;

import android.content.DialogInterface;

final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Needed per fragment, unlike the shared SettingsDialogActionListener, because
     * onLogoutConfirmed is an instance method.
     */
    private final SettingsFragment fragment;

    public static DialogInterface.OnClickListener create(SettingsFragment fragment) {
        return new SettingsDialogClickListener(fragment);
    }

    private SettingsDialogClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        fragment.onLogoutConfirmed(dialog, i);
    }
}
