/*
 * Builds a new CertRepository on each get() call by taking one instance from each of four injected
 * providers. Whether those instances are shared or fresh depends on the providers themselves.
 */
package app.auth.cert;

import app.data.StringResolver;
import app.auth.jwt.TokenApi;

import com.telmeno.evreza.data.db.AuthJwtCertDao;

import java.security.cert.CertificateFactory;
import javax.inject.Provider;

public final class CertRepositoryFactory implements Provider {
  public final Provider<AuthJwtCertDao> daoProvider;
  public final Provider<TokenApi> serviceProvider;
  public final Provider<StringResolver> urlProviderProvider;
  public final Provider<CertificateFactory> certificateFactoryProvider;

  public CertRepositoryFactory(
      Provider<AuthJwtCertDao> daoProvider,
      Provider<TokenApi> serviceProvider,
      Provider<StringResolver> urlProviderProvider,
      Provider<CertificateFactory> certificateFactoryProvider
  ) {
    this.daoProvider = daoProvider;
    this.serviceProvider = serviceProvider;
    this.urlProviderProvider = urlProviderProvider;
    this.certificateFactoryProvider = certificateFactoryProvider;
  }

  @Override
  public Object get() {
    // Arguments are taken in constructor order: DAO, service, URL resolver, certificate factory. A
    // null from any provider is rejected by the CertRepository constructor.
    return new CertRepository(
        daoProvider.get(),
        serviceProvider.get(),
        urlProviderProvider.get(),
        certificateFactoryProvider.get()
    );
  }
}
