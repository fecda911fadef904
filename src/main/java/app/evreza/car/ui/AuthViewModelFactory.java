package app.evreza.car.ui;

import app.auth.jwt.JwtVerifier;

/**
 * Each get() builds a new AuthViewModel from a freshly resolved verifier.
 */
public final class AuthViewModelFactory implements r.a.a {
    public final r.a.a<JwtVerifier> authJwtParserProvider;

    public AuthViewModelFactory(r.a.a<JwtVerifier> authJwtParserProvider) {
        this.authJwtParserProvider = authJwtParserProvider;
    }

    @Override
    public Object get() {
        return new AuthViewModel(this.authJwtParserProvider.get());
    }
}
