/*
 * Zip combiner that nests an existing key Pair with a ticket URL, giving Pair(Pair, url).
 */
package app.pki;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

public final class TicketKeyUrlZipper
        implements BiFunction {
    public static final TicketKeyUrlZipper INSTANCE = new TicketKeyUrlZipper();

    @Override
    public Object apply(Object keyPkiPair, Object url) {
        Pair ticketKeyPkiPair = (Pair) keyPkiPair;
        String ticketUrl = (String) url;
        return new Pair<>(ticketKeyPkiPair, ticketUrl);
    }
}
