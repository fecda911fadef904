// Stand-in for net.openid.appauth.AppAuthConfiguration of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.browser.BrowserMatcher;

/**
 * AppAuthConfiguration has only a private constructor: the constructor here takes its arguments
 * and builds a real one through its builder. b is the connection builder, c the library's DEFAULT.
 */
public final class a {
    public static final a c = new a(AppAuthConfiguration.DEFAULT);

    final AppAuthConfiguration delegate;
    public final t.a.a.v.a b;

    public a(BrowserMatcher browserMatcher, t.a.a.v.a connectionBuilder, Boolean skipIssuerHttpsCheck) {
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder()
                .setBrowserMatcher(browserMatcher)
                .setConnectionBuilder(connectionBuilder);
        if (skipIssuerHttpsCheck != null) {
            builder.setSkipIssuerHttpsCheck(skipIssuerHttpsCheck);
        }
        this.delegate = builder.build();
        this.b = connectionBuilder;
    }

    private a(AppAuthConfiguration delegate) {
        this.delegate = delegate;
        this.b = t.a.a.v.b_2.a;
    }
}
