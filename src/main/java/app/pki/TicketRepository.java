/*
 * Resolves per-feature service URLs and keeps them in one concurrent map handed to every
 * subscriber. The constructor wires an RxJava pipeline. A discovery lookup finds the app-features
 * endpoint, featureApi fetches the feature list, each feature's URI is joined to the discovered
 * host and stored by FeatureType, and the map is emitted. featureUrlsShared serves that map from
 * cache while it is non-empty and the stored device value is unchanged; otherwise it runs the
 * fetch, and it replays the latest map to current subscribers. fetchFeatureUrl requests a
 * certificate before reading one URL from that stream.
 */
package app.pki;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.AuthTokenInterceptor;
import app.auth.jwt.JwtVerifier;
import app.auth.PakCertificates.CertType;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;
import com.telmeno.evreza.data.model.AppFeature;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import timber.log.Timber;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class TicketRepository
{

    /**
     * The ordinal matters: fetchFeatureUrl switches on it, with CAR as 0 and TICKET as 1.
     */
    public enum FeatureType {
        CAR, TICKET
    }

    public final Observable<ConcurrentMap<FeatureType, String>> featureUrls;
    public final Observable<ConcurrentMap<FeatureType, String>> featureUrlsShared;
    public final CachedValue<FeatureApi> featureApi;
    /**
     * Written by the features consumer and cleared by the device check; subscribers always receive
     * this same instance, so they see later updates and clears.
     */
    public final ConcurrentMap<FeatureType, String> cachedUrls;
    public final AuthStateManager authStateManager;
    public final SessionManager deviceConfig;
    public final DiscoveryService discoveryService;
    public final PkiCertRepository blueCertService;
    public final CarPrefs pakPreferences;
    public final JwtVerifier authJwtParser;
    public String cachedDeviceId;

    public TicketRepository(AuthStateManager authStateManager, SessionManager deviceConfig, DiscoveryService discoveryService, PkiCertRepository blueCertService, CarPrefs pakPreferences, JwtVerifier authJwtParser)
    {
        this.authStateManager = authStateManager;
        this.deviceConfig = deviceConfig;
        this.discoveryService = discoveryService;
        this.blueCertService = blueCertService;
        this.pakPreferences = pakPreferences;
        this.authJwtParser = authJwtParser;
        featureApi = new CachedValue<FeatureApi>(pakPreferences) {
            @Override
            public FeatureApi fetch() throws IOException {
                // Passes the AUDIENCE_ACCESS_JWT token type, together with the auth and device
                // objects, to build the OkHttp client for feature calls.
                okhttp3.OkHttpClient okClient = NetworkClients.INSTANCE.createBlueCertClient(TicketRepository.this.authStateManager, TicketRepository.this.deviceConfig, AuthTokenInterceptor.TokenType.AUDIENCE_ACCESS_JWT, TicketRepository.this.authJwtParser);
                Retrofit.Builder builder = new Retrofit.Builder();
                RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
                builder.addCallAdapterFactory(adapterFactory);
                GsonConverterFactory converterFactory = GsonConverterFactory.create();
                builder.addConverterFactory(converterFactory);
                // Retrofit's builder rejects a missing base URL, so one is set here; the features
                // call below passes the discovered URL explicitly.
                builder.baseUrl("https://noBaseUrl.com/");
                builder.client(okClient);
                Retrofit retrofit = builder.build();
                Object service = retrofit.create(FeatureApi.class);
                return (FeatureApi) service;
            }
        };
        cachedUrls = new ConcurrentHashMap<>();
        Observable urlObservable = discoveryService.urlFor(DiscoveryService.DiscoveryType.APP_FEATURES).flatMap(new Function() {
            @Override
            public Object apply(Object url) throws IOException {
                String appFeaturesUrl = (String) url;
                // zip pairs the features response with the host URL item by item, and an error
                // from either source fails the whole fetch.
                return Observable.zip(TicketRepository.this.featureApi.getOrFetch().getFeatures(appFeaturesUrl), TicketRepository.this.discoveryService.urlFor(DiscoveryService.DiscoveryType.APP_FEATURES_HOST), AppFeaturesHostZipper.INSTANCE);
            }
        });
        // Cache the full URL of each known feature
        Consumer onFeatures = new Consumer() {
            @Override
            public void accept(Object featuresAndHost) {
                Pair pair = (Pair) featuresAndHost;
                List<AppFeature> features = (List) pair.getFirst();
                String apiUrl = (String) pair.getSecond();

                // The full URL is plain concatenation, so host a/ with URI b gives a/b, and any
                // separator must come from the data. Names other than the two matched are skipped,
                // and a repeated name overwrites the earlier entry.
                for (AppFeature it : features) {
                    String fullUrl = apiUrl + it.getUri();
                    String name = it.getName();
                    switch (name) {
                        case "Car":
                            cachedUrls.put(FeatureType.CAR, fullUrl);
                            break;
                        case "Telmeno1":
                            cachedUrls.put(FeatureType.TICKET, fullUrl);
                            break;
                    }
                }
            }
        };
        Observable<ConcurrentMap<FeatureType, String>> fetchedUrls = urlObservable.doOnNext(onFeatures).map(new Function() {
            @Override
            public Object apply(Object features) {
                Timber.tag("dev").d("fetch network done");
                // Returns the shared map itself rather than a copy, so featureUrls emits the same
                // instance that the cache check returns.
                return cachedUrls;
            }
        });
        featureUrls = fetchedUrls;

        // Forget the cached URLs when the stored device value has changed
        Callable callable = new Callable() {
            @Override
            public Object call() {
                // Clears before updating cachedDeviceId, so a changed stored value forces a
                // refetch; on the first call cachedDeviceId is null, so any non-null stored value
                // clears the still-empty map.
                if (!Objects.equals(cachedDeviceId, TicketRepository.this.deviceConfig.getStoredValue())) {
                    cachedUrls.clear();
                }

                cachedDeviceId = TicketRepository.this.deviceConfig.getStoredValue();
                return cachedUrls;
            }
        };
        // Use the cache when it has entries, else fetch; replay the result to all subscribers
        Observable sharedFetch = Observable.fromCallable(callable).filter(NonEmptyFilter.INSTANCE).switchIfEmpty(featureUrls).replay(1).refCount();
        featureUrlsShared = sharedFetch;
    }

    /**
     * Requests a certificate of the type tied to the feature, then for each certificate emission
     * reads the shared URL map and emits the URL stored for featureType.
     */
    public final Observable<String> fetchFeatureUrl(FeatureType featureType)
    {
        Timber.d(featureType + " feature discovery ");
        int index = featureType.ordinal();
        Observable certUrls;
        CachedUrlLookup urlLookup;
        switch(index) {
            case 0:
                certUrls = this.blueCertService.getBlueCertObservable(CertType.UCC).flatMap(new FeatureUrlSource(0, this));
                urlLookup = new CachedUrlLookup(0, featureType);
                break;

            case 1:
                certUrls = this.blueCertService.getBlueCertObservable(CertType.USEC).flatMap(new FeatureUrlSource(1, this));
                urlLookup = new CachedUrlLookup(1, featureType);
                break;

            default:
                throw new NoWhenBranchMatchedException();
        }

        Objects.requireNonNull(certUrls);

        // If the map lacks the feature, the lookup returns null, which RxJava 2's map turns into a
        // NullPointerException error for subscribers.
        Observable featureUrl = certUrls.map(urlLookup);
        return featureUrl;
    }
}
