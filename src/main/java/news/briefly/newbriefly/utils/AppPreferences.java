/*
 * Wraps the app's default SharedPreferences with static getters and setters, each tied to one
 * fixed key and a default that is returned when the key is absent. Every call gets the preferences
 * from the given Context. Every write opens a fresh editor, so each setter persists on its own:
 * most use apply, and a few use commit to write synchronously. UserStorage and BillingManager read
 * and write the same default store, so keys must stay distinct across all of them. Beyond plain
 * storage there is a session set of view ids, a weekly regid resend check, counters that are read,
 * incremented and written back, and a value that cycles for the gallery.
 */
package news.briefly.newbriefly.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AppPreferences {

    private static final String logTag = AppPreferences.class.getSimpleName() + "_AppTag";

    public static void setScreenWidth(Context context, int screenWidth) {
        // commit writes synchronously, so the width is persisted before this returns.
        getEditor(context).putInt("screen_width", screenWidth).commit();
    }

    public static int getScreenWidth(Context context) {
        // Returns 700 until a width has been stored.
        return getPrefs(context).getInt("screen_width", 700);
    }

    public static void setBrieflyActiveToken(Context context, String token) {
        getEditor(context).putString("token_briefly_active", token).apply();
    }

    public static String getBrieflyActiveToken(Context context) {
        return getPrefs(context).getString("token_briefly_active", null);
    }

    public static void setGooglePlusToken(Context context, String token) {
        getEditor(context).putString("token_google_plus", token).apply();
    }

    public static String getGooglePlusToken(Context context) {
        return getPrefs(context).getString("token_google_plus", null);
    }

    public static void setStatisticsServiceEnabled(Context context, boolean isEnabled) {
        getEditor(context).putBoolean("enable_statistis_service", isEnabled).apply();
    }

    public static boolean isStatisticsServiceEnabled(Context context) {
        return getPrefs(context).getBoolean("enable_statistis_service", false);
    }

    /**
     * Returns the stored set, or null when none was stored or after clearSessionViews. The
     * instance belongs to SharedPreferences and must not be modified, which is why addListViewsId
     * copies it into a new set before adding.
     */
    public synchronized static Set<String> getListViewsIds(Context context) {
        return getPrefs(context).getStringSet("list_views_ids_count", null);
    }

    /**
     * Locks on AppPreferences.class, as getListViewsIds does, so two concurrent adds cannot both
     * read the old set and lose one id. Adding an id already present leaves the set unchanged.
     */
    public synchronized static void addListViewsId(Context context, String id) {
        Set<String> ids = new HashSet<>();
        if (getListViewsIds(context) != null) ids.addAll(getListViewsIds(context));
        ids.add(id);
        getEditor(context).putStringSet("list_views_ids_count", ids).commit();
    }

    public static void clearSessionViews(Context context) {
        // Passing null to putStringSet removes the key, so getListViewsIds returns null
        // afterwards.
        getEditor(context).putStringSet("list_views_ids_count", null).commit();
        AppLog.warn(logTag, "Views of the session are cleaned.");
    }

    public static void setRegId(Context context, String regId) {
        // Stores the id and the current time in one editor so both land together; isRegIdResendDue
        // measures from this timestamp.
        getEditor(context).putString("reg_id_briefly", regId).putLong("reg_id_time_briefly", System.currentTimeMillis()).apply();
    }

    public static long getRegIdTime(Context context) {
        // -1 means no regid time was ever stored.
        return getPrefs(context).getLong("reg_id_time_briefly", -1);
    }

    public static String getRegId(Context context) {
        return getPrefs(context).getString("reg_id_briefly", null);
    }

    /**
     * Returns true when more than seven days have passed since the stored timestamp, and in that
     * case stamps the current time. So a true result is given once per window, and a caller that
     * gets true must do the send itself.
     */
    public static boolean isRegIdResendDue(Context context) {
        // The default is 0 here, unlike in getRegIdTime, so with no timestamp the elapsed time is
        // huge and the check is due at once.
        long regIdNotificationLastTime = getPrefs(context).getLong("reg_id_time_briefly", 0);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater: after exactly seven days the check is not yet due.
        boolean isDue = currentTime - regIdNotificationLastTime > TimeUnit.DAYS.toMillis(7);

        if (isDue)
            getPrefs(context).edit().putLong("reg_id_time_briefly", currentTime).commit();
        else {
            // Integer division drops the fraction of a day: after 2.5 days elapsed this logs 7 - 2
            // = 5.
            long remainingTimeInDays = 7 - (currentTime - regIdNotificationLastTime) / TimeUnit.DAYS.toMillis(1);
            AppLog.warn(logTag, "It's not time yet, to perform regular regid send! Will be sent after " + remainingTimeInDays + " days.");
        }

        return isDue;
    }

    public static void incrementLaunchCount(Context context) {
        // Read, increment, write back. apply updates the in-memory value at once, so a following
        // getLaunchCount already sees the new count.
        int currentCount = getLaunchCount(context);
        currentCount++;
        getEditor(context).putInt("current_launch_count", currentCount).apply();
    }

    public static int getLaunchCount(Context context) {
        return getPrefs(context).getInt("current_launch_count", 0);
    }

    public static void incrementSessionCount(Context context) {
        int currentCount = getSessionCount(context);
        currentCount++;
        getEditor(context).putInt("current_session_count", currentCount).apply();
    }

    public static int getSessionCount(Context context) {
        return getPrefs(context).getInt("current_session_count", 0);
    }

    public static void setLastSessionTime(Context context, long val) {
        getEditor(context).putLong("last_session_time", val).apply();
    }

    public static long getLastSessionTime(Context context) {
        return getPrefs(context).getLong("last_session_time", 0);
    }

    public static void setFirstSessionTimeInDay(Context context, long val) {
        getEditor(context).putLong("first_session_time_in_day", val).apply();
    }

    public static long getFirstSessionTimeInDay(Context context) {
        return getPrefs(context).getLong("first_session_time_in_day", 0);
    }

    public static void resetSessionCountInDay(Context context) {
        // Counterpart of incrementSessionCountInDay; afterwards getSessionCountInDay returns 0.
        getEditor(context).putInt("session_count_in_day", 0).apply();
    }

    public static void incrementSessionCountInDay(Context context) {
        int currentCount = getSessionCountInDay(context);
        currentCount++;
        getEditor(context).putInt("session_count_in_day", currentCount).apply();
    }

    public static int getSessionCountInDay(Context context) {
        return getPrefs(context).getInt("session_count_in_day", 0);
    }

    /**
     * Resets three values, each with its own editor: it clears the stop flag set by setShouldStop
     * and zeroes the dialog impressions and the launch count. Session counts are left as they are.
     */
    public static void resetSessionState(Context context) {
        getEditor(context).putBoolean("should_stop", false).apply();
        getEditor(context).putInt("dialog_impression", 0).apply();
        getEditor(context).putInt("current_launch_count", 0).apply();
    }

    public static void setOrInstalledVersion(Context context, int version) {
        getEditor(context).putInt("or_inst_ver", version).apply();
    }

    public static int getOrInstalledVersion(Context context) {
        // -1 when no version has been recorded.
        return getPrefs(context).getInt("or_inst_ver", -1);
    }

    public static void setUpdateDialogsEnabled(Context context, boolean isEnabled) {
        getEditor(context).putBoolean("upd_dialogs", isEnabled).apply();
    }

    public static boolean isUpdateDialogsEnabled(Context context) {
        return getPrefs(context).getBoolean("upd_dialogs", false);
    }

    public static void setInstallAppFirstTime(Context context, boolean isEnabled) {
        getEditor(context).putBoolean("install_app_first_time", isEnabled).apply();
    }

    public static void setPreviousAppVersion(Context context, int version) {
        getEditor(context).putInt("previous_version_off_app", version).apply();
    }

    public static int getPreviousAppVersion(Context context) {
        // -1 when no previous version has been recorded.
        return getPrefs(context).getInt("previous_version_off_app", -1);
    }

    public static void setFirstLaunchTime(Context context, long val) {
        getEditor(context).putLong("first_launch_time", val).apply();
    }

    public static long getFirstLaunchTime(Context context) {
        return getPrefs(context).getLong("first_launch_time", 0);
    }

    public static void setLaunchAppOnSecondDay(Context context, boolean isEnabled) {
        getEditor(context).putBoolean("launch_app_on_second_day", isEnabled).apply();
    }

    public static boolean isLaunchAppOnSecondDay(Context context) {
        return getPrefs(context).getBoolean("launch_app_on_second_day", false);
    }

    public static void markFriendsInvited(Context context) {
        getEditor(context).putBoolean("frnds_invited", true).apply();
    }

    public static void setDialogImpression(Context context, int dialogImpression) {
        getEditor(context).putInt("dialog_impression", dialogImpression).apply();
    }

    public static int getDialogImpression(Context context) {
        return getPrefs(context).getInt("dialog_impression", 0);
    }

    public static void setShouldStop(Context context) {
        getEditor(context).putBoolean("should_stop", true).apply();
    }

    /**
     * Package-private so other classes in this package can reach the same store; it is always the
     * default SharedPreferences for the context.
     */
    static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each call opens a new editor, so writes from separate setters are never batched together.
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static void setNewsFontSize(Context context, int fontSize) {
        getEditor(context).putInt("font_size_of_the_news", fontSize).apply();
    }

    public static int getNewsFontSize(Context context) {
        // Returns 1 until a size is stored.
        return getPrefs(context).getInt("font_size_of_the_news", 1);
    }

    public static void setVibrationsEnabled(Context context, boolean isEnabled) {
        getEditor(context).putBoolean("notifications_vibrations_state", isEnabled).apply();
    }

    public static boolean isVibrationsEnabled(Context context) {
        // Vibrations, sound and notifications all default to enabled; the immortal notification
        // defaults to disabled.
        return getPrefs(context).getBoolean("notifications_vibrations_state", true);
    }

    public static void setSoundEnabled(Context context, boolean isEnabled) {
        getEditor(context).putBoolean("notifications_sound_state", isEnabled).apply();
    }

    public static boolean isSoundEnabled(Context context) {
        return getPrefs(context).getBoolean("notifications_sound_state", true);
    }

    public static void setNotificationsEnabled(Context context, boolean isEnabled) {
        getEditor(context).putBoolean("notifications_enable_state", isEnabled).apply();
    }

    public static boolean areNotificationsEnabled(Context context) {
        return getPrefs(context).getBoolean("notifications_enable_state", true);
    }

    public static void setImmortalNotification(Context context, boolean isEnabled) {
        getEditor(context).putBoolean("immortal_notification_state", isEnabled).apply();
    }

    public static boolean isImmortalNotification(Context context) {
        return getPrefs(context).getBoolean("immortal_notification_state", false);
    }

    public static int getUserLanguage(Context context) {
        // -1 when no language has been stored.
        return getPrefs(context).getInt("user_selected_language", -1);
    }

    public static long getFirstPushOpenTime(Context context) {
        // -1 when no time has been stored.
        return getPrefs(context).getLong("first_time_in_day_open_push", -1);
    }

    public static void setFirstPushOpenTime(Context context, long time) {
        getEditor(context).putLong("first_time_in_day_open_push", time).apply();
    }

    public static int getRandomGalleryBehaviour(Context context) {
        return getPrefs(context).getInt("random_behaviour_in_gallery", 0);
    }

    /**
     * Steps through 0, 1, 2, 3, 4 and back to 0. A stored value above 4 also resets to 0, so the
     * result always stays within 0 to 4.
     */
    public static void cycleRandomGalleryBehaviour(Context context) {
        int curVal = getPrefs(context).getInt("random_behaviour_in_gallery", 0);
        if (curVal < 4)
            curVal++;
        else
            curVal = 0;
        getEditor(context).putInt("random_behaviour_in_gallery", curVal).apply();
    }
}
