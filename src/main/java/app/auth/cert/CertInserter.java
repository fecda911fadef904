package app.auth.cert;

import com.telmeno.evreza.data.db.AuthJwtCertDao;
import com.telmeno.evreza.data.model.AuthJwtCert;

import s.o.c.i;

/**
 * Stores each received certificate through the repository's dao.
 */
public final class CertInserter implements q.a.q.c<AuthJwtCert> {
  public final CertRepository repository;

  @Override
  public void d(AuthJwtCert o) {
    AuthJwtCert cert = (AuthJwtCert) o;
    // The dao is read from the repository on every call, not kept here.
    AuthJwtCertDao dao = repository.dao;
    i.d(cert, "it");
    dao.insert(cert);
  }

  public CertInserter(CertRepository repository) {
    this.repository = repository;
  }
}
