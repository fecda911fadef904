// Stand-in for okhttp3.Response of OkHttp 4.9.3, under the shortened name that this code uses.
package v;

import okhttp3.Response;

/** Response is final: this carries a real one between an interceptor and its chain. */
public final class h0 {
    public final Response delegate;

    public h0(Response delegate) {
        this.delegate = delegate;
    }
}
