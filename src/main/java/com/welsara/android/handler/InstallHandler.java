/*
 * Registers a first install. Only when no user is registered for the bundle does it post device
 * details and attribution params with isNew "1". When the reply carries a user, that user is
 * stored in Analytics and external storage, and its session is recorded. Every other handler
 * requires registration, so install is the only event sent for an unregistered user.
 */
package com.welsara.android.handler;

import android.content.Context;
import android.os.Build;

import com.welsara.android.AnalyticsUtils;
import com.welsara.android.api.ApiService;
import com.welsara.android.state.Analytics;
import com.welsara.android.model.TrackingParams;
import com.welsara.android.model.User;

import java.util.Map;

import retrofit.Callback;
import retrofit.Response;

public class InstallHandler extends EventHandler {

    @Override
    public void handle(Context context, Map<String, String> params) {
        sendInstall(context, params);
    }

    private void sendInstall(final Context context, Map<String, String> params) {
        final String bundleId = params.get("bundle_id");
        if (!userRepository.isRegistered(context, bundleId)) {
            // No user or cohort id is sent, since none exists yet. Caller params go through
            // withAttribution rather than withParams, and the device fields come from
            // android.os.Build.
            Map<String, String> requestParams = new TrackingParams.Builder()
                    .date(AnalyticsUtils.getDate())
                    .osType("Android")
                    .isNew("1")
                    .hardwareId(AnalyticsUtils.getHardwareId(context))
                    .version(2)
                    .withAttribution(params)
                    .sdkVersion(Build.VERSION.SDK)
                    .deviceName(Build.DEVICE)
                    .deviceModel(Build.MODEL)
                    .getParams();
            ApiService.getInstance()
                    .install(requestParams)
                    .enqueue(new Callback<User>() {
                        @Override
                        public void onResponse(Response<User> response) {
                            // A null body leaves nothing stored, so the user stays unregistered
                            // and a later install event sends the request again.
                            User user = response.body();
                            if (user != null) {
                                userRepository.storeUser(context, user, bundleId);
                                Analytics.getInstance().setSession(context, user.getSessionId(), user.getDateStart());
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                        }
                    });
        }
    }
}
