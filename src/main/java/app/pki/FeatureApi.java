/*
 * Retrofit call that fetches the app feature list from a full URL supplied by the caller.
 */
package app.pki;

import com.telmeno.evreza.data.model.AppFeature;

import java.util.List;

public interface FeatureApi {

    @retrofit2.http.GET
    io.reactivex.Observable<List<AppFeature>> getFeatures(@retrofit2.http.Url String url);
}
