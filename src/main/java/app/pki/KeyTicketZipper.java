/*
 * Zip combiner that pairs a key string with the ticket response body, key first, without reading
 * the body.
 */
package app.pki;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

public final class KeyTicketZipper
        implements BiFunction {
    public static final KeyTicketZipper INSTANCE = new KeyTicketZipper();

    @Override
    public Object apply(Object keyValue, Object response) {
        String key = (String) keyValue;
        okhttp3.ResponseBody ticketRes = (okhttp3.ResponseBody) response;
        return new Pair<>(key, ticketRes);
    }
}
