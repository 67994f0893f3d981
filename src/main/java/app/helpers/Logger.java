package app.helpers;

// Logging is disabled: every method is a no-op.
public class Logger {

    /**
     * Callers still build their arguments, including string concatenation, before they are
     * discarded.
     */
    public static void logVerbose(String formTag, String message) {
    }

    public static void logInfo(String formTag, String message) {
    }

    public static void logDebug(String formTag, String message) {
    }

    public static void logError(String formTag, String message) {
    }
}
