/*
 * Splits a pair of URL and CarPki list into one emission per CarPki, each paired with the same URL
 * through CarPkiPairMapper.
 */
package app.pki;

import java.util.Objects;
import io.reactivex.functions.Function;
import kotlin.Pair;
import io.reactivex.Observable;


public final class PkiListFlattener<T, R> implements Function {

    @Override
    public Object apply(Object o) {
        final Pair urlTicketsPair = (Pair) o;
        final Iterable tickets = (Iterable) urlTicketsPair.getSecond();
        // A null list fails with this message. An empty list yields an Observable that completes
        // without items, so no car is fetched.
        Objects.requireNonNull(tickets, "source is null");
        return Observable.fromIterable(tickets).map(new CarPkiPairMapper<>(urlTicketsPair));
    }

    public static final PkiListFlattener INSTANCE = new PkiListFlattener<>();
}
