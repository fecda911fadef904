package app.evreza.car.ui;

/**
 * Shared stateless instance that logs "Done" for any value.
 */
public final class LogDoneConsumer<T> implements q.a.q.c<kotlin.Unit> {
    public static final LogDoneConsumer INSTANCE = new LogDoneConsumer<>();

    @Override
    public void d(kotlin.Unit unit) {
        Object[] objArr = new Object[0];
        a0.a.a.c.a("Done", objArr);
    }
}
