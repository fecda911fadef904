/*
 * Takes a URL and CarPki pair, fetches the CAR feature URL and hands both to CarFetcher, so the
 * car request runs only once that URL arrives.
 */
package app.pki;

import io.reactivex.functions.Function;
import kotlin.Pair;

@SuppressWarnings("TypeParameterNamingConvention")
public final class CarFlowStarter<T, R> implements Function {
    public CarFlowStarter(CarRepository repository) {
        this.repository = repository;
    }

    public final CarRepository repository;

    @Override
    public Object apply(Object o) {
        final Pair urlTicketPair = (Pair) o;
        return this.repository.featureService.fetchFeatureUrl(TicketRepository.FeatureType.CAR).flatMap(new CarFetcher<>(this, urlTicketPair));
    }
}
