package app.ble;

/**
 * Failure listener that only logs the exception. It never posts an event.
 */
public final class ScanFailureLogger implements b.c.a.b.k.e {
    public static final ScanFailureLogger INSTANCE = new ScanFailureLogger();

    public ScanFailureLogger() {
    }

    @Override
    public final void c(Exception exc) {
        s.o.c.i.e(exc, "it");
        a0.a.a.b(exc);
    }
}
