package app.pki;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

public final class KeyTicketZipper
        implements BiFunction {
    public static final KeyTicketZipper INSTANCE = new KeyTicketZipper();

    /**
     * Keeps the key as the first element and the ticket response as the second.
     */
    @Override
    public Object apply(Object object, Object object2) {
        String key = (String) object;
        okhttp3.ResponseBody ticketRes = (okhttp3.ResponseBody) object2;
        return new Pair<>(key, ticketRes);
    }
}
