/*
 * Shared SimpleDateFormat instances for the debug console; they are static, and this class never
 * reconfigures them.
 */
package news.briefly.newbriefly.debug_console.presentation.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats of the debug console. DATE_FORMAT is what the log tables store in received_date:
 * it is SQLite's own datetime() form, so stored dates sort as text and compare with
 * "received_date >= Datetime(?)". inputFormat reads those stored dates back, outputFormat names
 * the day they are grouped under, and TIME_FORMAT is the time of day with its zone.
 */
public final class DateFormats {
    /**
     * No time zone is set, so this formats and parses in the device's default zone. Shared
     * SimpleDateFormat instances keep mutable state while in use, so concurrent use from several
     * threads needs outside locking.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Z adds the numeric zone offset, such as +0200.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss Z", Locale.US);
    /**
     * Same pattern as DATE_FORMAT, but a separate instance.
     */
    public static final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Locale.getDefault() is read once, when the class loads, so month names stay in that locale
     * even if the device locale changes later.
     */
    public static final SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

    private DateFormats() {
    }
}
