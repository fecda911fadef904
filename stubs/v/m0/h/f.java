// Stand-in for okhttp3.internal.http.RealInterceptorChain of OkHttp 4.9.3, under the shortened name that this code uses.
package v.m0.h;

import okhttp3.Interceptor;

import java.io.IOException;

import v.c0;
import v.h0;

/**
 * The chain OkHttp hands to an interceptor: e is its request, b(request, b_4, c) proceeds with a
 * request. b_4 and c stand for the old chain's stream fields that the code passes back; the real
 * chain keeps its own, so they are null here.
 */
public final class f implements v.w_2.a {
    private final Interceptor.Chain delegate;
    public final c0 e;
    public final Object b_4 = null;
    public final Object c = null;

    public f(Interceptor.Chain delegate) {
        this.delegate = delegate;
        this.e = new c0(delegate.request());
    }

    public h0 b(c0 request, Object streamAllocation, Object codec) {
        try {
            return new h0(delegate.proceed(request.delegate));
        } catch (IOException e) {
            throw f.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
