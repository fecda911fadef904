package app.auth.cert;

import app.data.StringResolver;
import app.auth.jwt.TokenApi;

import com.telmeno.evreza.data.db.AuthJwtCertDao;

import java.security.cert.CertificateFactory;

/**
 * Holds one provider per CertRepository dependency and builds nothing until get is called.
 */
public final class CertRepositoryFactory implements r.a.a {
  public final r.a.a<AuthJwtCertDao> daoProvider;
  public final r.a.a<TokenApi> serviceProvider;
  public final r.a.a<StringResolver> urlProviderProvider;
  public final r.a.a<CertificateFactory> certificateFactoryProvider;

  public CertRepositoryFactory(
      r.a.a<AuthJwtCertDao> daoProvider,
      r.a.a<TokenApi> serviceProvider,
      r.a.a<StringResolver> urlProviderProvider,
      r.a.a<CertificateFactory> certificateFactoryProvider
  ) {
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
    this.urlProviderProvider = urlProviderProvider;
    this.certificateFactoryProvider = certificateFactoryProvider;
  }

  /**
   * Builds a new CertRepository on every call, reading each dependency from its provider at that
   * moment, in constructor order from dao to certificate factory.
   */
  @Override
  public Object get() {
    return new CertRepository(
        daoProvider.get(),
        serviceProvider.get(),
        urlProviderProvider.get(),
        certificateFactoryProvider.get()
    );
  }
}
