/*
 * Fetches the CarPki list for a ticket URL and pairs the list with that URL through
 * UrlListPairMapper.
 */
package app.pki;

import java.io.IOException;
import io.reactivex.functions.Function;

@SuppressWarnings("TypeParameterNamingConvention")
public final class PakmUrlMapper<T, R> implements Function {
    public PakmUrlMapper(CarRepository carRepository) {
        this.carRepository = carRepository;
    }

    public final CarRepository carRepository;

    @Override
    public Object apply(Object url) throws IOException {
        final String ticketUrl = (String) url;
        // The URL is joined to pakm with no separator, so base/ gives base/pakm. getOrFetch may
        // rebuild the API first and can throw IOException.
        return this.carRepository.carApi.getOrFetch()
                .getPkis(ticketUrl + "pakm").map(new UrlListPairMapper<>(ticketUrl));
    }
}
