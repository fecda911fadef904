package app.evreza.car.ui;

/**
 * The start command's timeout: reports the start failed, then passes null to commandEvent and
 * startEnabled; the Long value itself is ignored.
 */
public final class ClearTicketConsumer<T> implements q.a.q.c<Long> {
    public final KeylessViewModel owner;

    public ClearTicketConsumer(KeylessViewModel keylessViewModel) {
        this.owner = keylessViewModel;
    }

    @Override
    public void d(Long l) {
        this.owner.commandEvent.k(new kotlin.Pair<>(CarCommand.START, false));
        this.owner.commandEvent.k(null);
        this.owner.startEnabled.k(null);
    }
}
