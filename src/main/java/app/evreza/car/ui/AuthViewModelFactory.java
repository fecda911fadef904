/*
 * Builds a new AuthViewModel on each get(), taking the JwtVerifier from its injected provider at
 * call time rather than when the factory is made.
 */
package app.evreza.car.ui;

import app.auth.jwt.JwtVerifier;
import javax.inject.Provider;

import javax.inject.Provider;

public final class AuthViewModelFactory implements Provider<AuthViewModel> {
    public final Provider<JwtVerifier> authJwtParserProvider;

    public AuthViewModelFactory(Provider<JwtVerifier> authJwtParserProvider) {
        this.authJwtParserProvider = authJwtParserProvider;
    }

    @Override
    public AuthViewModel get() {
        return new AuthViewModel(this.authJwtParserProvider.get());
    }
}
