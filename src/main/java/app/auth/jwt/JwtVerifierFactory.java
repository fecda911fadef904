/*
 * Acts as a javax.inject Provider of JwtVerifier, so code that needs a verifier can hold this
 * factory and ask for one when it is needed. The four providers it holds supply the certificate
 * repository and the auth, config and session dependencies that the verifier's constructor takes.
 */
package app.auth.jwt;

import app.auth.cert.CertRepository;
import javax.inject.Provider;

public final class JwtVerifierFactory implements Provider<JwtVerifier> {
    public final Provider<CertRepository> settingsProvider;
    public final Provider<AuthDependencies> dependenciesProvider;
    public final Provider<ConfigDependencies> configProvider;
    public final Provider<SessionDependencies> sessionProvider;


    /**
     * Builds a new JwtVerifier on every call, resolving each provider at that moment in
     * constructor parameter order.
     */
    @Override
    public JwtVerifier get() {
        Provider<CertRepository> settingsProvider = this.settingsProvider;
        Provider<AuthDependencies> dependenciesProvider = this.dependenciesProvider;
        Provider<ConfigDependencies> configProvider = this.configProvider;
        Provider<SessionDependencies> sessionProvider = this.sessionProvider;
       // A null provider field fails here with NullPointerException at the first get(), because
       // the constructor stores what it is given without checking. Whether two calls share
       // dependency instances depends on each provider, not on this class.
       return new JwtVerifier(settingsProvider.get(),dependenciesProvider.get(),configProvider.get(),sessionProvider.get());
    }
    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public JwtVerifierFactory(Provider<CertRepository> settingsProvider, Provider<AuthDependencies> dependenciesProvider,
                                   Provider<ConfigDependencies> configProvider, Provider<SessionDependencies> sessionProvider) {
       this.settingsProvider = settingsProvider;
       this.dependenciesProvider = dependenciesProvider;
       this.configProvider = configProvider;
       this.sessionProvider = sessionProvider;
    }
}
