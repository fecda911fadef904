package app.auth.cert;

import app.data.StringResolver;
import app.auth.jwt.TokenApi;

import com.telmeno.evreza.data.db.AuthJwtCertDao;

import java.nio.charset.Charset;
import java.security.cert.CertificateFactory;

import s.o.c.i;

/**
 * Groups the dao, token service, URL resolver and X.509 factory that certificate fetching and
 * storing share; CertRepositoryFactory passes them in this order.
 */
public final class CertRepository {
  public static final Charset CHARSET = s.s.a.a;
  public final AuthJwtCertDao dao;
  public final TokenApi service;
  public final StringResolver urlProvider;
  public final CertificateFactory certificateFactory;

  public CertRepository(AuthJwtCertDao dao, TokenApi service, StringResolver urlProvider,
      CertificateFactory certificateFactory) {
    i.e(dao, "dao");
    i.e(service, "service");
    i.e(urlProvider, "urlProvider");
    i.e(certificateFactory, "certificateFactory");
    this.dao = dao;
    this.service = service;
    this.urlProvider = urlProvider;
    this.certificateFactory = certificateFactory;
  }
}
