/*
 * Shared stateless consumer that logs "Done" at debug level for each Unit it receives and ignores
 * the value.
 */
package app.evreza.car.ui;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

import timber.log.Timber;

public final class LogDoneConsumer<T> implements Consumer<Unit> {
    public static final LogDoneConsumer INSTANCE = new LogDoneConsumer<>();

    @Override
    public void accept(Unit unit) {
        Object[] logArgs = new Object[0];
        Timber.d("Done", logArgs);
    }
}
