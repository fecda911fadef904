/*
 * Retrofit endpoint that lists app hosts, using the country code as the whole relative path.
 */
package app.pki;

import com.telmeno.evreza.data.model.AppHost;

import java.util.List;

public interface AppHostApi {

    @retrofit2.http.GET("{countryCode}")
    io.reactivex.Observable<List<AppHost>> getAppHosts(@retrofit2.http.Path("countryCode") String countryCode);
}
