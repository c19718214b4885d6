/*
 * Keeps the tracking identity and session state in the "welsara_analytics" preferences, the same
 * file where AnalyticsUtils stores the hardware id. updateUser stores the user, setSession and
 * clearSession bracket a session, and isNewUser compares the current session id with the install
 * one. Every read builds fresh objects from preferences, so the singleton holds no state of its
 * own.
 */
package com.welsara.android.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsara.android.model.SessionInfo;
import com.welsara.android.model.User;

/**
 * The tracking user and the current session, kept in the tracker's preferences.
 */
public class Analytics {

    private static Analytics instance;

    private Analytics() {
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("welsara_analytics", Context.MODE_PRIVATE);
    }

    public boolean isTracking(Context context) {
        // Validity is decided by User.isValid; before any updateUser it sees the 0 defaults from
        // getUser.
        return getUser(context).isValid();
    }

    public User getUser(Context context) {
        SharedPreferences prefs = prefs(context);
        // Missing keys read as 0, so a user that was never stored comes back as User(0, 0, 0).
        return new User(prefs.getLong("user_id", 0), prefs.getLong("cohort_id", 0), prefs.getInt("version", 0));
    }

    /**
     * The user's own session id is the one its install opened (0 for a user restored from storage).
     */
    public void updateUser(Context context, User user) {
        prefs(context).edit()
                .putLong("user_id", user.getUserId())
                .putLong("cohort_id", user.getCohortId())
                .putInt("version", user.getVersion())
                .putLong("install_session_id", user.getSessionId())
                .apply();
    }

    public void setSession(Context context, long sessionId, String startDate) {
        // The id and the start date go in one edit, so they are written together.
        prefs(context).edit().putLong("session_id", sessionId).putString("session_start_date", startDate).apply();
    }

    public SessionInfo getSessionInfo(Context context) {
        SharedPreferences prefs = prefs(context);
        // Before any setSession, or after clearSession, this gives session id 0 and a null start
        // date.
        return new SessionInfo(prefs.getLong("session_id", 0), prefs.getString("session_start_date", null));
    }

    public void clearSession(Context context) {
        // install_session_id is left in place, so later sessions are still compared against the
        // install session.
        prefs(context).edit().remove("session_id").remove("session_start_date").apply();
    }

    /**
     * "1" while the current session is the one the install opened, else "0".
     */
    public String isNewUser(Context context) {
        SharedPreferences prefs = prefs(context);
        long sessionId = prefs.getLong("session_id", 0);
        // The sessionId != 0 check stops a cleared session (0) from matching a stored install id
        // of 0. Example: the install opened session 42, so this gives "1" while session_id is 42
        // and "0" once session 43 is set.
        return sessionId != 0 && sessionId == prefs.getLong("install_session_id", 0) ? "1" : "0";
    }
}
