/*
 * Reports that a post was opened, for registered users only. The request is tagged with the user's
 * ids, the current session id, the hardware id and the caller's params. Both the reply and any
 * failure are ignored, so a lost request is not retried. Unlike the other handlers, no date, isNew
 * or network value is added here.
 */
package com.welsara.android.handler;

import android.content.Context;

import com.welsara.android.AnalyticsUtils;
import com.welsara.android.api.ApiService;
import com.welsara.android.state.Analytics;
import com.welsara.android.model.SessionInfo;
import com.welsara.android.model.TrackingParams;
import com.welsara.android.model.User;

import java.util.Map;

import retrofit.Callback;
import retrofit.Response;

public class OpenPostHandler extends EventHandler {

    @Override
    public void handle(Context context, Map<String, String> params) {
        sendOpenPost(context, params);
    }

    private void sendOpenPost(Context context, Map<String, String> params) {
        String bundleId = params.get("bundle_id");
        if (userRepository.isRegistered(context, bundleId)) {
            Analytics analytics = Analytics.getInstance();
            User user = analytics.getUser(context);
            // The session comes from whatever SessionStartHandler last stored in Analytics.
            SessionInfo session = analytics.getSessionInfo(context);

            Map<String, String> requestParams = new TrackingParams.Builder()
                    .userId(user.getUserId())
                    .cohortId(user.getCohortId())
                    .version(2)
                    .sessionId(session.getSessionId())
                    .osType("Android")
                    .withParams(params)
                    .hardwareId(AnalyticsUtils.getHardwareId(context))
                    .getParams();
            // A Void callback, because nothing in the reply is used.
            ApiService.getInstance()
                    .openPost(requestParams)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Response<Void> response) {
                        }
                        @Override
                        public void onFailure(Throwable t) {
                        }
                    });
        }
    }
}
