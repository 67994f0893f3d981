package app.helpers;

// Logging is disabled: every method is a no-op.
public class Logger {

    /**
     * Callers still build their arguments, including string concatenation, before they are
     * discarded.
     */
    public static void logVerbose(String tag, String message) {
    }

    public static void log(String tag, String message) {
    }

    public static void debug(String tag, String message) {
    }

    public static void error(String tag, String message) {
    }
}
