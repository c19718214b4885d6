/*
 * Two stateless helpers for the tracker: a UTC timestamp string, and a per-install random id kept
 * in the "welsara_analytics" preferences, the same file Analytics reads and writes.
 */
package com.welsara.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class AnalyticsUtils {

    /**
     * The current time in UTC, as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDate() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /**
     * A random UUID made on the first call and kept in the tracker's preferences.
     */
    public static synchronized String getHardwareId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("welsara_analytics", Context.MODE_PRIVATE);
        String hardwareId = prefs.getString("hardware_id", null);
        // The method is synchronized so two first calls can't each make a different id, and
        // apply() updates the in-memory preferences at once, so the next call already reads the
        // stored value.
        if (hardwareId == null) {
            hardwareId = UUID.randomUUID().toString();
            prefs.edit().putString("hardware_id", hardwareId).apply();
        }
        return hardwareId;
    }
}
