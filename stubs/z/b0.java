// Stand-in for retrofit2.Retrofit of Retrofit 2.9.0, under the shortened name that this code uses.
package z;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Retrofit is final: this hands b(service) (create) to a real one. */
public final class b0 {
    private final Retrofit delegate;

    private b0(Retrofit delegate) {
        this.delegate = delegate;
    }

    public <T> T b(Class<T> service) {
        return delegate.create(service);
    }

    /**
     * Stand-in for Retrofit.Builder (final): the code adds its factories to the lists d
     * (converters) and e (call adapters); a is baseUrl, c client, b() build.
     */
    public static final class b_2 {
        private final Retrofit.Builder delegate = new Retrofit.Builder();
        public final List<Converter.Factory> d = new ArrayList<>();
        public final List<CallAdapter.Factory> e = new ArrayList<>();

        public b_2 a(String baseUrl) {
            delegate.baseUrl(baseUrl);
            return this;
        }

        public b_2 c(OkHttpClient client) {
            delegate.client(client);
            return this;
        }

        public b0 b() {
            Retrofit.Builder builder = delegate.build().newBuilder();
            d.forEach(builder::addConverterFactory);
            e.forEach(builder::addCallAdapterFactory);
            return new b0(builder.build());
        }
    }
}
