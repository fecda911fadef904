/*
 * Pairs one CarPki with the first element of a stored pair. PkiListFlattener stores the
 * URL-and-list pair here, so each result is the URL plus one CarPki.
 */
package app.pki;

import com.telmeno.evreza.data.db.car.CarPki;
import io.reactivex.functions.Function;
import kotlin.Pair;

@SuppressWarnings("TypeParameterNamingConvention")
public final class CarPkiPairMapper<T, R> implements Function {
    public CarPkiPairMapper(Pair pair) {
        this.pair = pair;
    }

    public final Pair pair;

    @Override
    public Object apply(Object o) {
        final CarPki it = (CarPki) o;
        return new Pair<>(this.pair.getFirst(), it);
    }
}
