package app.evreza.car.ui;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

/**
 * The trunk command's timeout: reports the trunk command failed, then passes null to
 * commandEvent and trunkOpen; the Long value is ignored.
 */
public final class TrunkTimeoutConsumer<T> implements Consumer<Long> {
    public final KeylessViewModel owner;

    public TrunkTimeoutConsumer(KeylessViewModel keylessViewModel) {
        this.owner = keylessViewModel;
    }

    @Override
    public void accept(Long l) {
        this.owner.commandEvent.setValue(new Pair<>(CarCommand.TRUNK, false));
        this.owner.commandEvent.setValue(null);
        this.owner.trunkOpen.setValue(null);
    }
}
