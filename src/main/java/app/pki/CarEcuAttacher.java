/*
 * Gives a fetched Car a CarEcu named CEM. The CarEcu is built from the root, delegate and actor
 * certificates and the BLE access key of the CarPki held in the parent CarFetcher's pair.
 */
package app.pki;

import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.data.db.car.CarEcu;
import com.telmeno.evreza.data.db.car.CarPki;
import io.reactivex.functions.Function;

@SuppressWarnings("TypeParameterNamingConvention")
public final class CarEcuAttacher<T, R> implements Function {
    public CarEcuAttacher(CarFetcher parent) {
        this.parent = parent;
    }

    public final CarFetcher parent;

    @Override
    public Object apply(Object o) {
        Car car = (Car) o;
        // The pair's second element must be a CarPki, or this cast throws ClassCastException.
        final CarPki ticket = (CarPki) (this.parent.pakPair.getSecond());

        final CarEcu carEcu = new CarEcu(
                "CEM",
                ticket.getRootCert(),
                ticket.getDelegateCert(),
                ticket.getActorCert(),
                ticket.getBleAccessKey()
        );

        // The same Car instance is changed and returned, so the car emitted downstream carries the
        // ECU.
        car.setEcu(carEcu);

        return car;
    }
}
