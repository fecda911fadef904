/*
 * Retrofit calls that fetch a CarPki list or a single Car from a full URL given at call time.
 */
package app.pki;

import com.telmeno.evreza.data.db.car.Car;
import com.telmeno.evreza.data.db.car.CarPki;

import java.util.List;

public interface CarPkiApi {

    @retrofit2.http.GET
    io.reactivex.Observable<List<CarPki>> getPkis(@retrofit2.http.Url String url);

    @retrofit2.http.GET
    io.reactivex.Observable<Car> getCar(@retrofit2.http.Url String url);
}
