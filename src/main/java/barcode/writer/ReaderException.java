package barcode.writer;

/**
 * Base exception that never fills in its stack trace.
 */
public abstract class ReaderException extends Exception {

   protected static final boolean isStackTrace;

   protected static final StackTraceElement[] NO_TRACE;

   // set when running under Surefire tests
    static {
	   // Read once. Changing the property later has no effect.
	   isStackTrace = System.getProperty("surefire.test.class.path")!=null;
	   NO_TRACE = new StackTraceElement[0];
    }

    ReaderException() {
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Skips walking the call stack, so construction stays cheap. Being final, subclasses
        // cannot bring the capture back.
        return null;
    }

}
