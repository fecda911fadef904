// Stand-in for net.openid.appauth.AuthorizationService of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import android.content.Context;
import android.os.AsyncTask;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.connectivity.ConnectionBuilder;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * A real AuthorizationService. The code reads its private fields: a_5 the context, b_4 the
 * configuration, c_3 the custom tab manager, d_4 the chosen browser (null when there is none).
 * a() is the private checkNotDisposed(), b() is dispose().
 */
public final class f extends AuthorizationService {
    public final Context a_5;
    public final t.a.a.a b_4;
    public final t.a.a.u.f c_3;
    public final Browser d_4;
    private boolean disposed;

    public f(Context context, t.a.a.a configuration) {
        super(context, configuration.delegate);
        this.a_5 = context;
        this.b_4 = configuration;
        this.c_3 = new t.a.a.u.f(getCustomTabManager());
        this.d_4 = getBrowserDescriptor() == null ? null : new Browser(getBrowserDescriptor());
    }

    public void a() {
        if (disposed) {
            throw new IllegalStateException("Service has been disposed and rejects further requests");
        }
    }

    public void b() {
        dispose();
    }

    @Override
    public void dispose() {
        disposed = true;
        super.dispose();
    }

    /** The chosen browser: a is its package name, d whether a custom tab is used. */
    public static final class Browser extends BrowserDescriptor {
        public final String a;
        public final Boolean d;

        Browser(BrowserDescriptor real) {
            super(real.packageName, real.signatureHashes, real.version, real.useCustomTab);
            this.a = packageName;
            this.d = useCustomTab;
        }
    }

    /** Stand-in for AuthorizationService.TokenResponseCallback. */
    public interface b_2 extends AuthorizationService.TokenResponseCallback {
        void a(t_2 response, c ex);

        @Override
        default void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
            a(t_2.wrap(response), c.wrap(ex));
        }
    }

    /**
     * Stand-in for the library's token request task (package-private there): it builds that task
     * with the system clock and the issuer check on, and execute() runs it.
     */
    public static final class a {
        private final AsyncTask<Void, Void, JSONObject> task;

        @SuppressWarnings("unchecked")
        public a(s_2 request, ClientAuthentication clientAuthentication, ConnectionBuilder connectionBuilder,
                 AuthorizationService.TokenResponseCallback callback) {
            try {
                Class<?> clockType = Class.forName("net.openid.appauth.Clock");
                Field clock = Class.forName("net.openid.appauth.SystemClock").getDeclaredField("INSTANCE");
                clock.setAccessible(true);
                Constructor<?> constructor = Class.forName("net.openid.appauth.AuthorizationService$TokenRequestTask")
                        .getDeclaredConstructor(TokenRequest.class, ClientAuthentication.class, ConnectionBuilder.class,
                                clockType, AuthorizationService.TokenResponseCallback.class, Boolean.class);
                constructor.setAccessible(true);
                this.task = (AsyncTask<Void, Void, JSONObject>) constructor.newInstance(
                        request.delegate, clientAuthentication, connectionBuilder, clock.get(null), callback, Boolean.FALSE);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public void execute(Void... params) {
            task.execute(params);
        }
    }
}
