package app.pki;

import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.data.db.car.CarPki;

import java.util.List;

/**
 * No method fixes a path. Callers pass complete URLs built from discovered feature URLs.
 */
public interface CarPkiApi {

    @z.i0.f
    io.reactivex.Observable<List<CarPki>> getPkis(@z.i0.y_2 String url);

    @z.i0.f
    io.reactivex.Observable<Car> getCar(@z.i0.y_2 String url);
}
