/*
 * Builds the Retrofit client for CarPkiApi lazily and keeps it in a CachedValue, so the client is
 * recreated whenever the stored UCC certificate serial changes. Each rebuild makes a new blue-cert
 * OkHttp client with audience access JWT auth, plus a Gson converter that uses this class's date
 * format. The car flow mappers read featureService and carApi through this repository.
 */
package app.pki;

import java.io.IOException;
import java.util.Objects;

import app.auth.jwt.AuthStateManager;
import app.auth.jwt.AuthTokenInterceptor;
import app.auth.jwt.JwtVerifier;
import app.prefs.CarPrefs;
import app.prefs.SessionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CarRepository {
    public final AuthStateManager authStateManager;
    public final SessionManager deviceConfig;
    public final TicketRepository featureService;
    public final JwtVerifier authJwtParser;
    public final CachedValue<CarPkiApi> carApi;
    public final Gson gson;

    public CarRepository(AuthStateManager authStateManager, SessionManager deviceConfig, TicketRepository featureService, CarPrefs pakPreferences, JwtVerifier authJwtParser) {
        this.authStateManager = authStateManager;
        this.deviceConfig = deviceConfig;
        this.featureService = featureService;
        this.authJwtParser = authJwtParser;
        // fetch runs only when getOrFetch is called, not here, so it reads gson after the
        // assignment below has set it.
        this.carApi = new CachedValue<CarPkiApi>(pakPreferences) {

            @Override
            public CarPkiApi fetch() throws IOException {
                okhttp3.OkHttpClient client = NetworkClients.INSTANCE.createBlueCertClient(CarRepository.this.authStateManager, CarRepository.this.deviceConfig, AuthTokenInterceptor.TokenType.AUDIENCE_ACCESS_JWT, CarRepository.this.authJwtParser);

                final Retrofit.Builder builder = new Retrofit.Builder();
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                Gson gson = CarRepository.this.gson;
                Objects.requireNonNull(gson, "gson == null");
                builder.addConverterFactory(GsonConverterFactory.create(gson));
                // Retrofit's builder needs a base URL. Both CarPkiApi methods pass a full URL
                // through @Url, which takes its place.
                builder.baseUrl("https://noBaseUrl.com/");
                builder.client(client);
                final Retrofit retrofit = builder.build();

                return (CarPkiApi) retrofit.create(CarPkiApi.class);
            }
        };

        // Gson with the date format yyyy-MM-dd'T'HH:mm:ss for Date, Timestamp and java.sql.Date
        this.gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    }
}
