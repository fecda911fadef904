// Stand-in for okhttp3.Interceptor of OkHttp 4.9.3, under the shortened name that this code uses.
package v;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/** A real Interceptor: OkHttp's intercept(chain) calls a(chain), with the chain as v.m0.h.f. */
public interface w_2 extends Interceptor {
    h0 a(a chain);

    @Override
    default Response intercept(Interceptor.Chain chain) throws IOException {
        return a(new v.m0.h.f(chain)).delegate;
    }

    /** Stand-in for Interceptor.Chain. */
    interface a {
    }
}
