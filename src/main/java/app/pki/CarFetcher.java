package app.pki;

import com.telmeno.evreza.data.db.car.CarPki;

import java.io.IOException;

import app.util.StringConcat;

@SuppressWarnings("TypeParameterNamingConvention")
public final class CarFetcher<T, R> implements q.a.q.d {
    public CarFetcher(CarFlowStarter flow, s.e pakPair) {
        this.flow = flow;
        this.pakPair = pakPair;
    }

    public final CarFlowStarter flow;
    public final s.e pakPair;

    @Override
    public Object a(final Object carUrl) throws IOException {
        final StringBuilder url = StringConcat.newBuilder((String) carUrl, "car/");
        url.append(((CarPki) this.pakPair.z).getVin());
        return this.flow.repository.carApi.getOrFetch().getCar(url.toString())
                .map(new CarEcuAttacher<>(this));
    }
}
