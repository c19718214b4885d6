/*
 * Closes a session for a registered user. The end request is built from the user, the stored
 * session and the caller's params, then cached on disk before it is sent. It leaves the cache only
 * after a successful response, so failed sends stay stored. The session in Analytics is cleared
 * right after enqueueing, without waiting for the reply.
 */
package com.welsara.android.handler;

import android.content.Context;

import com.welsara.android.AnalyticsUtils;
import com.welsara.android.EventType;
import com.welsara.android.api.ApiService;
import com.welsara.android.state.Analytics;
import com.welsara.android.model.CachedEvent;
import com.welsara.android.model.SessionInfo;
import com.welsara.android.model.TrackingParams;
import com.welsara.android.model.User;

import java.util.Map;

import retrofit.Callback;
import retrofit.Response;

public class SessionEndHandler extends StoredEventHandler {

    @Override
    public void handle(Context context, Map<String, String> params) {
        sendSessionEnd(context, params);
    }

    private void sendSessionEnd(final Context context, Map<String, String> params) {
        String bundleId = params.get("bundle_id");
        if (userRepository.isRegistered(context, bundleId)) {
            Analytics analytics = Analytics.getInstance();

            // Mutates the caller's map so the merged params always carry network "organic".
            params.put("network", "organic");

            User user = analytics.getUser(context);
            SessionInfo session = analytics.getSessionInfo(context);
            // Unlike the fixed values in the other handlers, isNew comes from Analytics. The
            // session start date is taken from the stored session.
            Map<String, String> requestParams = new TrackingParams.Builder()
                    .userId(user.getUserId())
                    .cohortId(user.getCohortId())
                    .version(2)
                    .sessionId(session.getSessionId())
                    .sessionStartDate(session.getStartDate())
                    .isNew(analytics.isNewUser(context))
                    .hardwareId(AnalyticsUtils.getHardwareId(context))
                    .withParams(params)
                    .getParams();

            // Cached before the send so the event survives a failed request. Removal later
            // compares this object with entries that were read back through deserialization, so it
            // relies on CachedEvent.equals comparing contents rather than identity.
            CachedEvent sessionEvent = new CachedEvent(EventType.SESSION_END, requestParams);
            storeEvent(context, bundleId, sessionEvent);

            ApiService.getInstance()
                    .sessionEnd(requestParams)
                    .enqueue(new Callback<User>() {
                        @Override
                        public void onResponse(Response<User> response) {
                            // An error status keeps the event cached, as a failure does
                            if (response.isSuccess()) {
                                removeEvent(context, bundleId, sessionEvent);
                            }
                        }
                        @Override
                        public void onFailure(Throwable t) {
                        }
                    });
            // The session is cleared while the request is still in flight. This is harmless
            // because the session id and start date were already copied into requestParams.
            analytics.clearSession(context);
        }
    }
}
