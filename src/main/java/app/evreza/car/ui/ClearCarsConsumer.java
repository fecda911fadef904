package app.evreza.car.ui;

/**
 * The trunk command's timeout: reports the trunk command failed, then passes null to
 * commandEvent and trunkOpen; the Long value is ignored.
 */
public final class ClearCarsConsumer<T> implements q.a.q.c<Long> {
    public final KeylessViewModel owner;

    public ClearCarsConsumer(KeylessViewModel keylessViewModel) {
        this.owner = keylessViewModel;
    }

    @Override
    public void d(Long l) {
        this.owner.commandEvent.k(new kotlin.Pair<>(CarCommand.TRUNK, false));
        this.owner.commandEvent.k(null);
        this.owner.trunkOpen.k(null);
    }
}
