package barcode.writer;

/**
 * Base exception that never fills in its stack trace.
 */
public abstract class f_2 extends Exception {

   protected static final boolean n;

   protected static final StackTraceElement[] o;

   // set when running under Surefire tests
    static {
	   // Read once. Changing the property later has no effect.
	   n = System.getProperty("surefire.test.class.path")!=null;
	   o = new StackTraceElement[0];
    }

    f_2() {
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        // Skips walking the call stack, so construction stays cheap. Being final, subclasses
        // cannot bring the capture back.
        return null;
    }

}
