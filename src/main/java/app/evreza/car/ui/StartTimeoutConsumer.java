package app.evreza.car.ui;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

/**
 * The start command's timeout: reports the start failed, then passes null to commandEvent and
 * startEnabled; the Long value itself is ignored.
 */
public final class StartTimeoutConsumer<T> implements Consumer<Long> {
    public final KeylessViewModel owner;

    public StartTimeoutConsumer(KeylessViewModel keylessViewModel) {
        this.owner = keylessViewModel;
    }

    @Override
    public void accept(Long l) {
        this.owner.commandEvent.setValue(new Pair<>(CarCommand.START, false));
        this.owner.commandEvent.setValue(null);
        this.owner.startEnabled.setValue(null);
    }
}
