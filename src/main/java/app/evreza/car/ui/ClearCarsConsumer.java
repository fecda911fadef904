package app.evreza.car.ui;

/**
 * Passes null to commandEvent and trunkOpen; the Long value is ignored.
 */
public final class ClearCarsConsumer<T> implements q.a.q.c<Long> {
    public final KeylessViewModel owner;

    public ClearCarsConsumer(KeylessViewModel keylessViewModel) {
        this.owner = keylessViewModel;
    }

    @Override
    public void d(Long l) {
        this.owner.commandEvent.k(null);
        this.owner.trunkOpen.k(null);
    }
}
