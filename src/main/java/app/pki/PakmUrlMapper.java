package app.pki;

import java.io.IOException;

@SuppressWarnings("TypeParameterNamingConvention")
public final class PakmUrlMapper<T, R> implements q.a.q.d {
    public PakmUrlMapper(CarRepository carRepository) {
        this.carRepository = carRepository;
    }

    public final CarRepository carRepository;

    @Override
    public Object a(Object url) throws IOException {
        final String ticketUrl = (String) url;
        return this.carRepository.carApi.getOrFetch()
                .getPkis(ticketUrl + "pakm").map(new UrlListPairMapper<>(ticketUrl));
    }
}
