package app.pki;

import com.telmeno.evreza.data.model.AppFeature;

import java.util.List;

public interface FeatureApi {

    @z.i0.f
    io.reactivex.Observable<List<AppFeature>> getFeatures(@z.i0.y_2 String url);
}
