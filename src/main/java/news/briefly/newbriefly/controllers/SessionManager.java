/*
 * Keeps session counters in AppPreferences. startSession and saveSessionTime store the last
 * session time. restartIfExpired counts a new overall session after more than 30 minutes of
 * inactivity. onAppLaunch keeps a per-day session count that resets when the first session of the
 * day is not today. Milestone checks go to SessionMilestoneReporter after each counted increment.
 */
package news.briefly.newbriefly.controllers;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

import news.briefly.newbriefly.utils.AppPreferences;

public class SessionManager {
    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void startSession(Context context) {
        AppPreferences.setLastSessionTime(context, Calendar.getInstance().getTimeInMillis());
    }

    public void saveSessionTime(Context context, long time) {
        AppPreferences.setLastSessionTime(context, time);
    }

    /**
     * If last session was more than 30 minutes ago, restart session
     */
    public void restartIfExpired(Context context) {
        // The stored time is not updated here, so the caller must call startSession or
        // saveSessionTime, or every later call keeps counting new sessions.
        long sinceLastSession = Calendar.getInstance().getTimeInMillis() - AppPreferences.getLastSessionTime(context);

        // 30 * 60 * 1000 = 1,800,000 ms. A gap of exactly 30 minutes does not count as a new
        // session.
        if (sinceLastSession > 30 * 60 * 1000) {
            AppPreferences.incrementSessionCount(context);
            SessionMilestoneReporter.getInstance(context).reportSessionMilestone();
        }
    }

    public void onAppLaunch(Context context) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        long firstSessionTimeInDay = AppPreferences.getFirstSessionTimeInDay(context);
        long lastSessionTime = AppPreferences.getLastSessionTime(context);
        // An unset first time of 0 is not today, so the first launch takes the new-day branch.
        boolean isSameDay = DateUtils.isToday(firstSessionTimeInDay);
        if (isSameDay) {
            if (currentTimeMillis - lastSessionTime > 30 * 60 * 1000) {
                AppPreferences.incrementSessionCountInDay(context);
                SessionMilestoneReporter.getInstance(context).reportDailySessionMilestone();
            }
        } else {
            // A new day starts the daily count at 1 and reports no milestone, so the daily
            // milestone of 5 can only be reached on same-day launches.
            AppPreferences.setFirstSessionTimeInDay(context, currentTimeMillis);
            AppPreferences.resetSessionCountInDay(context);
            AppPreferences.incrementSessionCountInDay(context);

        }
    }
}
