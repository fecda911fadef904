package app.evreza.car.ui;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/**
 * Shared stateless instance that hands every error to Timber.e.
 */
public final class LogErrorConsumer<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer<>();

    @Override
    public void accept(Throwable error) {
        Timber.e(error);
    }
}
