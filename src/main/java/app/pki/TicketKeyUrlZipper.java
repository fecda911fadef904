package app.pki;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

public final class TicketKeyUrlZipper
        implements BiFunction {
    public static final TicketKeyUrlZipper INSTANCE = new TicketKeyUrlZipper();

    /**
     * Nests the earlier key and response pair first, with the ticket URL second.
     */
    @Override
    public Object apply(Object object, Object object2) {
        Pair ticketKeyPkiPair = (Pair) object;
        String ticketUrl = (String) object2;
        return new Pair<>(ticketKeyPkiPair, ticketUrl);
    }
}
