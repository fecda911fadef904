/*
 * Builds the URL of an X.509 certificate for a key id, starting from the issuer in the discovery
 * document of the current auth state. The path segments ext/oauth/x509/kid are appended to the
 * issuer, and the key id is added as query parameter v.
 */
package app.di;

import android.net.Uri;

import app.data.StringResolver;
import app.auth.jwt.AuthStateManager;

import kotlin.jvm.internal.Intrinsics;

import net.openid.appauth.AuthorizationServiceConfiguration;

public final class CertUrlProvider implements StringResolver {
  public final AuthStateManager authStateManager;

  @Override
  public String resolve(String kid) {
    Intrinsics.checkNotNullParameter(kid, "kid");
    // The auth state is read on every call, so a configuration change is seen on the next resolve.
    AuthorizationServiceConfiguration configuration = authStateManager.getAuthState().getAuthorizationServiceConfiguration();
    // Issuer URL from the discovery document, if one is known
    String authConfiguration = (configuration != null ? configuration.discoveryDoc : null) != null ?
                               configuration.discoveryDoc.getIssuer() : null;
    // With issuer <issuer> and kid abc the result is <issuer>/ext/oauth/x509/kid?v=abc; without a
    // configuration or discovery document, null is passed to Uri.parse.
    String uri = Uri.parse(authConfiguration)
                    .buildUpon()
                    .appendEncodedPath("ext")
                    .appendEncodedPath("oauth")
                    .appendEncodedPath("x509")
                    .appendEncodedPath("kid")
                    .appendQueryParameter("v", kid)
                    .build()
                    .toString();
    Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(issuerUrl)\n   \u2026              .toString()");
    return uri;
  }

  public CertUrlProvider(AuthStateManager authStateManager) {
    this.authStateManager = authStateManager;
  }
}
