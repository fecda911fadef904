/*
 * Stateless zip combiner that casts its two inputs to a feature list and a host string and returns
 * them as a Pair in that order, for TicketRepository's features request.
 */
package app.pki;

import com.telmeno.evreza.data.model.AppFeature;

import java.util.List;
import io.reactivex.functions.BiFunction;
import kotlin.Pair;

public final class AppFeaturesHostZipper
        implements BiFunction {
    public static final AppFeaturesHostZipper INSTANCE = new AppFeaturesHostZipper();

    @Override
    public Object apply(Object features, Object host) {
        List<AppFeature> appFeatures = (List)features;
        String appFeatureHost = (String)host;
        return new Pair<>(appFeatures, appFeatureHost);
    }
}
