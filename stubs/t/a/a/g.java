// Stand-in for net.openid.appauth.AuthorizationServiceConfiguration of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import android.net.Uri;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.connectivity.ConnectionBuilder;

/**
 * A real configuration (the class is open and immutable): a configuration made by the library is
 * copied into one of these, keeping its discovery document. a_5 is the authorization endpoint, b_4
 * the token endpoint, d the discovery document.
 */
public final class g extends AuthorizationServiceConfiguration {
    public final Uri a_5;
    public final Uri b_4;
    public final h d;

    private g(AuthorizationServiceConfiguration real) {
        super(real.authorizationEndpoint, real.tokenEndpoint, real.registrationEndpoint, real.endSessionEndpoint);
        this.a_5 = authorizationEndpoint;
        this.b_4 = tokenEndpoint;
        this.d = h.wrap(real.discoveryDoc);
    }

    private g(h discovery) {
        super(discovery.delegate);
        this.a_5 = authorizationEndpoint;
        this.b_4 = tokenEndpoint;
        this.d = discovery;
    }

    static g wrap(AuthorizationServiceConfiguration real) {
        if (real == null || real instanceof g) {
            return (g) real;
        }
        return real.discoveryDoc != null ? new g(h.wrap(real.discoveryDoc)) : new g(real);
    }

    /** Stand-in for AuthorizationServiceConfiguration.RetrieveConfigurationCallback. */
    public interface b_2 extends AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
        void a(g configuration, c ex);

        @Override
        default void onFetchConfigurationCompleted(AuthorizationServiceConfiguration configuration, AuthorizationException ex) {
            a(wrap(configuration), c.wrap(ex));
        }
    }

    /** Stand-in for the library's discovery task: execute() hands over to fetchFromUrl, which runs that task. */
    public static final class a {
        private final Uri uri;
        private final ConnectionBuilder connectionBuilder;
        private final AuthorizationServiceConfiguration.RetrieveConfigurationCallback callback;

        public a(Uri uri, ConnectionBuilder connectionBuilder, AuthorizationServiceConfiguration.RetrieveConfigurationCallback callback) {
            this.uri = uri;
            this.connectionBuilder = connectionBuilder;
            this.callback = callback;
        }

        public void execute(Void... params) {
            AuthorizationServiceConfiguration.fetchFromUrl(uri, callback, connectionBuilder);
        }
    }
}
