/*
 * Groups the dependencies for certificate handling: a DAO for stored certificate records, a token
 * API service, a string resolver and a certificate factory. They are exposed as public final
 * fields for collaborators such as CertInserter.
 */
package app.auth.cert;

import app.data.StringResolver;
import app.auth.jwt.TokenApi;

import com.telmeno.evreza.data.db.AuthJwtCertDao;

import java.nio.charset.Charset;
import java.security.cert.CertificateFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;


public final class CertRepository {
  /**
   * A UTF-8 charset constant that belongs to the class, not to any instance.
   */
  public static final Charset CHARSET = Charsets.UTF_8;
  public final AuthJwtCertDao dao;
  public final TokenApi service;
  public final StringResolver urlProvider;
  public final CertificateFactory certificateFactory;

  public CertRepository(AuthJwtCertDao dao, TokenApi service, StringResolver urlProvider,
      CertificateFactory certificateFactory) {
    // Each dependency is checked before it is assigned, so a null argument fails at construction
    // instead of later when a field is read.
    Intrinsics.checkNotNullParameter(dao, "dao");
    Intrinsics.checkNotNullParameter(service, "service");
    Intrinsics.checkNotNullParameter(urlProvider, "urlProvider");
    Intrinsics.checkNotNullParameter(certificateFactory, "certificateFactory");
    this.dao = dao;
    this.service = service;
    this.urlProvider = urlProvider;
    this.certificateFactory = certificateFactory;
  }
}
