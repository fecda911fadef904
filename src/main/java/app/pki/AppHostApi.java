package app.pki;

import com.telmeno.evreza.data.model.AppHost;

import java.util.List;

public interface AppHostApi {

    /**
     * The only path is the country code, resolved against the client's base URL.
     */
    @z.i0.f("{countryCode}")
    io.reactivex.Observable<List<AppHost>> getAppHosts(@z.i0.s_2("countryCode") String countryCode);
}
