package barcode.writer;

/**
 * Shared instance without a stack trace; test runs get a new instance each time.
 */
public final class d_2 extends f_2 {

	private static final d_2 p = new d_2();

	static {
		// Set once at class load, so the shared instance carries an empty trace.
		p.setStackTrace(o);
	}

	private d_2() {
	}

	public static d_2 a() {
		return n ? new d_2() : p;
	}
}
