/*
 * Turns stored session counts into one-off milestone events. Overall counts of exactly 100, 150
 * and 200, and a daily count of exactly 5, are each sent to FirebaseTracker and EventLogger. The
 * instance keeps the first Context it receives.
 */
package news.briefly.newbriefly.controllers;

import android.content.Context;

import news.briefly.newbriefly.utils.AppPreferences;

public class SessionMilestoneReporter {
    private static SessionMilestoneReporter instance;
    private Context context;

    private SessionMilestoneReporter(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their context argument; the context from the first call is used for good.
     */
    public static SessionMilestoneReporter getInstance(Context context) {
        if (instance == null) {
            instance = new SessionMilestoneReporter(context);
        }
        return instance;
    }

    public void reportSessionMilestone() {

        int sessionCount = AppPreferences.getSessionCount(context);
        // Only exact matches fire. Each increment should be followed by a call, or a milestone
        // passed without one is never reported.
        switch (sessionCount) {
            case 100:
                FirebaseTracker.getInstance(context).trackEvent("Sessions", "100_sessions");
                EventLogger.getInstance(context).logEvent("100_sessions");
                break;
            case 150:
                FirebaseTracker.getInstance(context).trackEvent("Sessions", "150_sessions");
                EventLogger.getInstance(context).logEvent("150_sessions");
                break;
            case 200:
                FirebaseTracker.getInstance(context).trackEvent("Sessions", "200_sessions");
                EventLogger.getInstance(context).logEvent("200_sessions");
                break;
        }
    }

    public void reportDailySessionMilestone() {

        int sessionCountInDay = AppPreferences.getSessionCountInDay(context);
        // Only the fifth session in a day is reported; other counts do nothing.
        switch (sessionCountInDay) {
            case 5:
                FirebaseTracker.getInstance(context).trackEvent("Sessions", "5_sessions_in_day");
                EventLogger.getInstance(context).logEvent("5_sessions_in_day");
                break;
        }
    }
}
