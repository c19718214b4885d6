/*
 * Play services ResultCallback that hands each Result, cast to Status, to onRevokeAccessResult on
 * the SettingsFragment given at creation.
 */
package news.briefly.newbriefly.ui.fragments;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class SettingsStatusCallback implements ResultCallback {
    private final SettingsFragment owner;

    public static ResultCallback create(SettingsFragment owner) {
        return new SettingsStatusCallback(owner);
    }

    private SettingsStatusCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result result) {
        // The raw ResultCallback delivers a plain Result; the cast throws ClassCastException if
        // that result is not a Status.
        owner.onRevokeAccessResult((Status) result);
    }
}
