/*
 * Supplies a new CertUrlProvider on each get() call, wrapping the AuthStateManager from its
 * provider. The AuthModule is only null-checked, and the manager is checked by name before use.
 */
package app.di;

import app.auth.jwt.AuthStateManager;
import app.data.StringResolver;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class CertUrlProviderProvider implements Provider<StringResolver> {
  public final AuthModule module;
  public final Provider<AuthStateManager> authStateManagerProvider;

  public CertUrlProviderProvider(
      AuthModule module,
      Provider<AuthStateManager> authStateManagerProvider
  ) {this.module = module;
    this.authStateManagerProvider = authStateManagerProvider;
  }

  @Override
  public CertUrlProvider get() {
    AuthModule appModuleState = module;
    AuthStateManager authStateManager = authStateManagerProvider.get();
    Objects.requireNonNull(appModuleState);
    Intrinsics.checkNotNullParameter(authStateManager, "authStateManager");
      return new CertUrlProvider(authStateManager);
  }
}
