/*
 * Pairs each fetched list with the ticket URL it came from, giving the URL-and-list pair that
 * PkiListFlattener reads.
 */
package app.pki;

import java.util.List;
import io.reactivex.functions.Function;
import kotlin.Pair;

@SuppressWarnings("TypeParameterNamingConvention")
public final class UrlListPairMapper<T, R> implements Function {
    public UrlListPairMapper(String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }

    public final String ticketUrl;

    @Override
    public Object apply(Object o) {
        final List it = (List) o;
        return new Pair<>(this.ticketUrl, it);
    }
}
