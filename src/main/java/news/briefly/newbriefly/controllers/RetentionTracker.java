/*
 * Sends a one-time second-day retention event. The first call stores the first launch time. Later
 * calls compute whole days elapsed and report "retention_2_day" to FirebaseTracker and EventLogger
 * when exactly one day has passed, then set a flag that stops all further checks.
 */
package news.briefly.newbriefly.controllers;

import android.content.Context;

import news.briefly.newbriefly.utils.AppPreferences;

public class RetentionTracker {

    public static void trackRetention(Context context) {
        if (!AppPreferences.isLaunchAppOnSecondDay(context)) {
            // A stored time of 0 means no first launch has been recorded yet.
            if (AppPreferences.getFirstLaunchTime(context) == 0){
                AppPreferences.setFirstLaunchTime(context, System.currentTimeMillis());
            } else {
                long firstLaunchTime = AppPreferences.getFirstLaunchTime(context);
                long currentTimeMillis = System.currentTimeMillis();
                // Integer division floors the elapsed time to whole days. For example, 30 h is
                // 108,000,000 ms, and 108,000,000 / 86,400,000 gives 1, so the event fires. At 50
                // h the result is 2, so the event never fires if the app is skipped for that whole
                // window.
                int days = (int) ((currentTimeMillis - firstLaunchTime) / (1000 * 60 * 60 * 24));

                if (days == 1) {
                    FirebaseTracker.getInstance(context).trackEvent("Retention", "retention_2_day");
                    EventLogger.getInstance(context).logEvent("retention_2_day");
                    AppPreferences.setLaunchAppOnSecondDay(context, true);
                }
            }
        }
    }
}
