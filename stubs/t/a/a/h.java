// Stand-in for net.openid.appauth.AuthorizationServiceDiscovery of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import net.openid.appauth.AuthorizationServiceDiscovery;

import java.util.function.Function;

/**
 * A view of a discovery document made by the library. a(field) reads one entry; the fields are the
 * document's getters (b_4 is the issuer).
 */
public final class h {
    public static final Function<AuthorizationServiceDiscovery, String> b_4 = AuthorizationServiceDiscovery::getIssuer;

    final AuthorizationServiceDiscovery delegate;

    private h(AuthorizationServiceDiscovery delegate) {
        this.delegate = delegate;
    }

    static h wrap(AuthorizationServiceDiscovery real) {
        return real == null ? null : new h(real);
    }

    public <T> T a(Function<AuthorizationServiceDiscovery, T> field) {
        return field.apply(delegate);
    }
}
