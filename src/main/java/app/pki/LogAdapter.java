package app.pki;

public final class LogAdapter
        implements v.n0.a.b_2 {
    /**
     * Single shared instance. It holds no state, so one instance serves every caller.
     */
    public static final LogAdapter INSTANCE = new LogAdapter();

    @Override
    public final void a(String message) {
        a0.a.a.e("API").a(message);
    }
}
