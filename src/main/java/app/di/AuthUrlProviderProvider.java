package app.di;

import app.auth.jwt.AuthStateManager;

import java.util.Objects;

import s.o.c.i;

/**
 * Builds a new CertUrlProvider on each call from the current auth state manager.
 */
public final class AuthUrlProviderProvider implements r.a.a {
  public final AppModuleState module;
  public final r.a.a<AuthStateManager> authStateManagerProvider;

  public AuthUrlProviderProvider(
      AppModuleState module,
      r.a.a<AuthStateManager> authStateManagerProvider
  ) {this.module = module;
    this.authStateManagerProvider = authStateManagerProvider;
  }

  @Override
  public Object get() {
    // The manager provider runs before the module null check, so a null module fails only after
    // the manager has been fetched.
    AppModuleState appModuleState = module;
    AuthStateManager authStateManager = authStateManagerProvider.get();
    Objects.requireNonNull(appModuleState);
    i.e(authStateManager, "authStateManager");
      return new CertUrlProvider(authStateManager);
  }
}
