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

/**
 * Resolves the full URL of each known feature from service discovery and keeps it per feature
 * type. The stored URLs are cleared when the stored device value changes.
 */
public final class TicketRepository
{

    public enum FeatureType {
        CAR, TICKET
    }

    public final q.a.f<ConcurrentMap<FeatureType, String>> featureUrls;
    public final q.a.f<ConcurrentMap<FeatureType, String>> featureUrlsShared;
    public final CachedValue<FeatureApi> featureApi;
    public final ConcurrentMap<FeatureType, String> cachedUrls;
    public final AuthStateManager authStateManager;
    public final SessionManager deviceConfig;
    public final DiscoveryService discoveryService;
    public final PkiCertRepository blueCertService;
    public final CarPrefs pakPreferences;
    public final JwtVerifier authJwtParser;
    /**
     * Device value seen on the last cache read. It starts null, so a first read with a non-null
     * stored value clears the cache.
     */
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
                okhttp3.OkHttpClient okClient = NetworkClients.INSTANCE.createBlueCertClient(TicketRepository.this.authStateManager, TicketRepository.this.deviceConfig, AuthTokenInterceptor.TokenType.AUDIENCE_ACCESS_JWT, TicketRepository.this.authJwtParser);
                z.b0.b_2 builder = new z.b0.b_2();
                z.g0.a.g adapterFactory = z.g0.a.g.b();
                builder.e.add(adapterFactory);
                z.h0.a.a converterFactory = z.h0.a.a.c();
                builder.d.add(converterFactory);
                builder.a("https://noBaseUrl.com/");
                builder.c(okClient);
                z.b0 retrofit = builder.b();
                Object service = retrofit.b(FeatureApi.class);
                return (FeatureApi) service;
            }
        };
        cachedUrls = new ConcurrentHashMap<>();
        q.a.f urlObservable = q.a.f.wrap(discoveryService.urlFor(DiscoveryService.DiscoveryType.APP_FEATURES)).f(new q.a.q.d() {
            @Override
            public Object a(Object obj) throws IOException {
                String appFeaturesUrl = (String) obj;
                return q.a.f.p(TicketRepository.this.featureApi.getOrFetch().getFeatures(appFeaturesUrl), TicketRepository.this.discoveryService.urlFor(DiscoveryService.DiscoveryType.APP_FEATURES_HOST), AppFeaturesHostZipper.INSTANCE);
            }
        });
        // Cache the full URL of each known feature
        q.a.q.c onFeatures = new q.a.q.c() {
            @Override
            public void d(Object obj) {
                s.e pair = (s.e) obj;
                List<AppFeature> features = (List) pair.y;
                String apiUrl = (String) pair.z;

                for (AppFeature it : features) {
                    String fullUrl = apiUrl + it.getUri();
                    String name = it.getName();
                    // Only the two names below are kept and every other name is ignored. A later
                    // duplicate name overwrites the earlier URL. A null name throws
                    // NullPointerException from the string switch.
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
        q.a.q.c<Object> emptyConsumer = q.a.r.b.a.d;
        q.a.q.a emptyAction = q.a.r.b.a.c;
        q.a.f<ConcurrentMap<FeatureType, String>> fetchedUrls = urlObservable.c(onFeatures, emptyConsumer, emptyAction, emptyAction).h(new q.a.q.d() {
            @Override
            public Object a(Object obj) {
                a0.a.a.e("dev").a("fetch network done");
                return cachedUrls;
            }
        });
        featureUrls = fetchedUrls;

        // Forget the cached URLs when the stored device value has changed
        Callable callable = new Callable() {
            @Override
            public Object call() {
                // Comparing with the last seen value stops URLs resolved under one device value
                // from being returned after that value changes.
                if (!Objects.equals(cachedDeviceId, TicketRepository.this.deviceConfig.getStoredValue())) {
                    cachedUrls.clear();
                }

                cachedDeviceId = TicketRepository.this.deviceConfig.getStoredValue();
                return cachedUrls;
            }
        };
        // Use the cache when it has entries, else fetch; replay the result to all subscribers
        q.a.f sharedFetch = new q.a.r.e.e.l<>(callable).e(NonEmptyFilter.INSTANCE).n(featureUrls).j(1).r();
        featureUrlsShared = sharedFetch;
    }

    public final q.a.f<String> fetchFeatureUrl(FeatureType featureType)
    {
        Object[] params = new Object[0];
        a0.a.a.c.a(featureType + " feature discovery ", params);
        // Dispatch is by ordinal, so the CAR, TICKET order in FeatureType must match cases 0 and
        // 1. A constant added without a case reaches the throw below.
        int index = featureType.ordinal();
        q.a.f certUrls;
        CachedUrlLookup urlLookup;
        switch(index) {
            case 0:
                // CAR is tied to the UCC certificate and TICKET to the USEC certificate.
                certUrls = q.a.f.wrap(this.blueCertService.getBlueCertObservable(CertType.UCC)).f(new FeatureUrlSource(0, this));
                urlLookup = new CachedUrlLookup(0, featureType);
                break;

            case 1:
                certUrls = q.a.f.wrap(this.blueCertService.getBlueCertObservable(CertType.USEC)).f(new FeatureUrlSource(1, this));
                urlLookup = new CachedUrlLookup(1, featureType);
                break;

            default:
                throw new s.d();
        }

        Objects.requireNonNull(certUrls);

        // The lookup yields the URL stored for this feature type, or null when the fetched
        // features had no entry for it.
        q.a.f featureUrl = new q.a.r.e.e.q_2<>(certUrls, urlLookup);
        return featureUrl;
    }
}
