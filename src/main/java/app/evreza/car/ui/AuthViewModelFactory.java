package app.evreza.car.ui;

import app.auth.jwt.JwtVerifier;
import javax.inject.Provider;

import javax.inject.Provider;

/**
 * Each get() builds a new AuthViewModel from a freshly resolved verifier.
 */
public final class AuthViewModelFactory implements r.a.a {
    public final Provider<JwtVerifier> authJwtParserProvider;

    public AuthViewModelFactory(Provider<JwtVerifier> authJwtParserProvider) {
        this.authJwtParserProvider = authJwtParserProvider;
    }

    @Override
    public Object get() {
        return new AuthViewModel(this.authJwtParserProvider.get());
    }
}
