package app.auth.jwt;

import app.auth.cert.CertRepository;
import r.a.a;

public final class AuthComponentFactory implements a {
    public final a<CertRepository> settingsProvider;
    public final a<AuthDependencies> dependenciesProvider;
    public final a<ConfigDependencies> configProvider;
    public final a<SessionDependencies> sessionProvider;


    /**
     * Builds a new JwtVerifier on every call, resolving each provider at that moment in
     * constructor parameter order.
     */
    @Override
    public Object get() {
        a<CertRepository> settingsProvider = this.settingsProvider;
        a<AuthDependencies> dependenciesProvider = this.dependenciesProvider;
        a<ConfigDependencies> configProvider = this.configProvider;
        a<SessionDependencies> sessionProvider = this.sessionProvider;
       return new JwtVerifier(settingsProvider.get(),dependenciesProvider.get(),configProvider.get(),sessionProvider.get());
    }
    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public AuthComponentFactory(a<CertRepository> settingsProvider, a<AuthDependencies> dependenciesProvider,
                                   a<ConfigDependencies> configProvider, a<SessionDependencies> sessionProvider) {
       this.settingsProvider = settingsProvider;
       this.dependenciesProvider = dependenciesProvider;
       this.configProvider = configProvider;
       this.sessionProvider = sessionProvider;
    }
}
