// Stand-in for okhttp3.logging.HttpLoggingInterceptor of OkHttp 4.9.3, under the shortened name that this code uses.
package v.n0;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;

/**
 * HttpLoggingInterceptor is final: this hands each call to a real one. The code sets the level as
 * field c; the real interceptor takes it when a call passes.
 */
public final class a implements Interceptor {
    private final HttpLoggingInterceptor delegate;
    public a_2 c = a_2.NONE;

    public a(b_2 logger) {
        this.delegate = new HttpLoggingInterceptor(logger);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        delegate.level(HttpLoggingInterceptor.Level.valueOf(c.name()));
        return delegate.intercept(chain);
    }

    /** Stand-in for HttpLoggingInterceptor.Level. */
    public enum a_2 {
        NONE, BASIC, HEADERS, BODY
    }

    /** Stand-in for HttpLoggingInterceptor.Logger: the library's log(message) calls a(message). */
    public interface b_2 extends HttpLoggingInterceptor.Logger {
        void a(String message);

        @Override
        default void log(String message) {
            a(message);
        }
    }
}
