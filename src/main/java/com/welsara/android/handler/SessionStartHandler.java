/*
 * Opens a session for a registered user. It posts the user's ids, the current date, isNew "0", the
 * hardware id and the caller's params. When the reply carries a user, its session id and start
 * date are recorded in Analytics. SessionEndHandler and OpenPostHandler later read that session,
 * so events sent before the reply arrives use whatever session Analytics held then.
 */
package com.welsara.android.handler;

import android.content.Context;
import android.util.Log;

import com.welsara.android.AnalyticsUtils;
import com.welsara.android.api.ApiService;
import com.welsara.android.state.Analytics;
import com.welsara.android.model.TrackingParams;
import com.welsara.android.model.User;

import java.util.Map;

import retrofit.Callback;
import retrofit.Response;

public class SessionStartHandler extends EventHandler {

    @Override
    public void handle(Context context, Map<String, String> params) {
        sendSessionStart(context, params);
    }

    private void sendSessionStart(final Context context, Map<String, String> params) {
        String bundleId = params.get("bundle_id");
        if (userRepository.isRegistered(context, bundleId)) {
            Analytics analytics = Analytics.getInstance();
            User user = analytics.getUser(context);

            // Overwrites any network value in the caller's map before it is merged into the
            // request.
            params.put("network", "organic");

            Map<String, String> requestParams = new TrackingParams.Builder()
                    .userId(user.getUserId())
                    .cohortId(user.getCohortId())
                    .date(AnalyticsUtils.getDate())
                    .osType("Android")
                    .isNew("0")
                    .version(2)
                    .hardwareId(AnalyticsUtils.getHardwareId(context))
                    .withParams(params)
                    .getParams();

            ApiService.getInstance()
                    .sessionStart(requestParams)
                    .enqueue(new Callback<User>() {
                        @Override
                        public void onResponse(Response<User> response) {
                            Log.i("WelsaRa", "session start event sended");
                            // The reply's User is used only to carry the session id and start
                            // date, and it shadows the outer user. A null body leaves the session
                            // unset.
                            User user = response.body();
                            if (user != null) {
                                Analytics.getInstance().setSession(context, user.getSessionId(), user.getDateStart());
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Failures are only logged; unlike session end, nothing is cached for
                            // a retry.
                            Log.i("WelsaRa", "session start event failed");
                            t.printStackTrace();
                        }
                    });
        }
    }
}
