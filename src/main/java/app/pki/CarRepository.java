package app.pki;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.AuthTokenInterceptor;
import app.auth.jwt.JwtVerifier;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;

public final class CarRepository {
    public final AuthStateManager authStateManager;
    public final SessionManager deviceConfig;
    public final TicketRepository featureService;
    public final JwtVerifier authJwtParser;
    public final CachedValue<CarPkiApi> carApi;
    public final b.c.d.k gson;

    public CarRepository(AuthStateManager authStateManager, SessionManager deviceConfig, TicketRepository featureService, CarPrefs pakPreferences, JwtVerifier authJwtParser) {
        this.authStateManager = authStateManager;
        this.deviceConfig = deviceConfig;
        this.featureService = featureService;
        this.authJwtParser = authJwtParser;
        // The same serial-checked cache as PkiApiHolder, so this API is rebuilt after the UCC
        // certificate changes.
        this.carApi = new CachedValue<CarPkiApi>(pakPreferences) {

            @Override
            public CarPkiApi fetch() throws IOException {
                okhttp3.OkHttpClient client = NetworkClients.INSTANCE.createBlueCertClient(CarRepository.this.authStateManager, CarRepository.this.deviceConfig, AuthTokenInterceptor.TokenType.AUDIENCE_ACCESS_JWT, CarRepository.this.authJwtParser);

                final z.b0.b_2 builder = new z.b0.b_2();
                builder.e.add(z.g0.a.g.b());
                b.c.d.k gson = CarRepository.this.gson;
                // gson is assigned only later in this constructor. This works because fetch runs
                // lazily from getOrFetch after construction; calling it earlier would fail here.
                Objects.requireNonNull(gson, "gson == null");
                builder.d.add(new z.h0.a.a(gson));
                // Placeholder base URL. Every CarPkiApi method takes a complete URL, so this
                // address does not appear in the requests.
                builder.a("https://noBaseUrl.com/");
                builder.c(client);
                final z.b0 retrofit = builder.b();

                return (CarPkiApi) retrofit.b(CarPkiApi.class);
            }
        };

        // Gson with the date format yyyy-MM-dd'T'HH:mm:ss for Date, Timestamp and java.sql.Date
        b.c.d.d0.o_2 excluder = b.c.d.d0.o_2.A;
        b.c.d.y_2 longSerializationPolicy = b.c.d.y_2.DEFAULT;
        b.c.d.d fieldNamingPolicy = b.c.d.d.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<b.c.d.b0> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        // The three extra slots are for the Date, Timestamp and java.sql.Date adapters added
        // below. With both lists empty the capacity is 0 + 0 + 3 = 3.
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        // The three adapters use the same pattern as the default date pattern passed to the
        // constructor. Changing one without the others makes the formats disagree.
        b.c.d.a dateAdapter = new b.c.d.a(Date.class, "yyyy-MM-dd'T'HH:mm:ss");
        b.c.d.a timestampAdapter = new b.c.d.a(Timestamp.class, "yyyy-MM-dd'T'HH:mm:ss");
        b.c.d.a sqlDateAdapter = new b.c.d.a(java.sql.Date.class, "yyyy-MM-dd'T'HH:mm:ss");
        b.c.d.a0_2<Class> classAdapter = b.c.d.d0.a0.o_2.a_5;
        allFactories.add(new b.c.d.d0.a0.p_2(Date.class, dateAdapter));
        allFactories.add(new b.c.d.d0.a0.p_2(Timestamp.class, timestampAdapter));
        allFactories.add(new b.c.d.d0.a0.p_2(java.sql.Date.class, sqlDateAdapter));
        // The date pattern is passed again here as the default. allFactories holds the user
        // factories, reversed, followed by the three date adapters.
        this.gson = new b.c.d.k(excluder, fieldNamingPolicy, instanceCreators, false, false, false, true, false, false, false,
                longSerializationPolicy, "yyyy-MM-dd'T'HH:mm:ss", 2, 2, factories, hierarchyFactories, allFactories);
    }
}
