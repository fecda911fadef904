// Stand-in for okhttp3.OkHttpClient of OkHttp 4.9.3, under the shortened name that this code uses.
package v;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class z_2 extends OkHttpClient {
    public z_2(b_2 builder) {
        super(builder.delegate);
    }

    /** Stand-in for OkHttpClient.Builder (final): a is addInterceptor. */
    public static final class b_2 {
        final OkHttpClient.Builder delegate = new OkHttpClient.Builder();

        public b_2 a(Interceptor interceptor) {
            delegate.addInterceptor(interceptor);
            return this;
        }
    }
}
