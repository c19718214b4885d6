package news.briefly.newbriefly.utils;

/**
 * Static logging entry points; all calls are no-ops in this build.
 */
public class AppLog {

    /**
     * Every method here has an empty body, so messages and exceptions passed in produce no output.
     */
    public static void debug(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    public static void error(String tag, String message, Throwable cause) {
    }

    public static void logException(Throwable ex) {
    }

    public static void warn(String tag, String message) {
    }

    public static void verbose(String tag, String message) {
    }
}
