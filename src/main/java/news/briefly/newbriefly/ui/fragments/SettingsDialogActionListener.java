/*
 * Shared stateless dialog button listener that passes the dialog and the clicked button value to
 * the static SettingsFragment.onLogoutCancelled.
 */
package news.briefly.newbriefly.ui.fragments;

import android.content.DialogInterface;

final class SettingsDialogActionListener implements DialogInterface.OnClickListener {
    /**
     * One instance suffices because it holds no fragment reference and its callee is static.
     */
    private static final DialogInterface.OnClickListener instance = new SettingsDialogActionListener();

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    private SettingsDialogActionListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        SettingsFragment.onLogoutCancelled(dialog, i);
    }
}
