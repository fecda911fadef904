// Stand-in for okhttp3.Request of OkHttp 4.9.3, under the shortened name that this code uses.
package v;

import okhttp3.Request;

/** Request is final: this carries a real one. */
public final class c0 {
    public final Request delegate;

    public c0(Request delegate) {
        this.delegate = delegate;
    }

    /** A real Request.Builder started from a request: c adds headers, a() builds. */
    public static final class a extends Request.Builder {
        public final Headers c = new Headers();

        public a(c0 request) {
            super(request.delegate);
        }

        public c0 a() {
            return new c0(build());
        }

        /** The builder's header list: a(name, value) adds a header. */
        public final class Headers {
            public Headers a(String name, String value) {
                addHeader(name, value);
                return this;
            }
        }
    }
}
