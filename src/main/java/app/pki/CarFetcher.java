/*
 * Fetches the car named by the vin of the pair's CarPki from the CAR feature URL, then attaches
 * its ECU data through CarEcuAttacher.
 */
package app.pki;

import com.telmeno.evreza.data.db.car.CarPki;

import java.io.IOException;

import app.util.StringConcat;
import io.reactivex.functions.Function;
import kotlin.Pair;

@SuppressWarnings("TypeParameterNamingConvention")
public final class CarFetcher<T, R> implements Function {
    public CarFetcher(CarFlowStarter flow, Pair pakPair) {
        this.flow = flow;
        this.pakPair = pakPair;
    }

    public final CarFlowStarter flow;
    public final Pair pakPair;

    @Override
    public Object apply(final Object carUrl) throws IOException {
        // For a feature URL of base/ and a vin of V, the request goes to base/car/V.
        final StringBuilder url = StringConcat.newBuilder((String) carUrl, "car/");
        url.append(((CarPki) this.pakPair.getSecond()).getVin());
        // getOrFetch may rebuild the API if the UCC serial has changed, and its IOException
        // propagates out of apply.
        return this.flow.repository.carApi.getOrFetch().getCar(url.toString())
                .map(new CarEcuAttacher<>(this));
    }
}
