package barcode.writer;

/**
 * Shared instance without a stack trace; test runs get a new instance each time.
 */
public final class NotFoundException extends ReaderException {

	private static final NotFoundException INSTANCE = new NotFoundException();

	static {
		// Set once at class load, so the shared instance carries an empty trace.
		INSTANCE.setStackTrace(NO_TRACE);
	}

	private NotFoundException() {
	}

	public static NotFoundException getNotFoundInstance() {
		return isStackTrace ? new NotFoundException() : INSTANCE;
	}
}
