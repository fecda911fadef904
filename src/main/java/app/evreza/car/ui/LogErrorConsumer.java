package app.evreza.car.ui;

/**
 * Shared stateless instance that hands every error to a0.a.a.b.
 */
public final class LogErrorConsumer<T> implements q.a.q.c<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer<>();

    @Override
    public void d(Throwable th) {
        a0.a.a.b(th);
    }
}
