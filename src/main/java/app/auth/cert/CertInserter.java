/*
 * An RxJava consumer that stores each received certificate record through the DAO of the given
 * repository, and throws when the received record is null.
 */
package app.auth.cert;

import com.telmeno.evreza.data.db.AuthJwtCertDao;
import com.telmeno.evreza.data.model.AuthJwtCert;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;


public final class CertInserter implements Consumer<AuthJwtCert> {
  public final CertRepository repository;

  @Override
  public void accept(AuthJwtCert o) {
    AuthJwtCert cert = (AuthJwtCert) o;
    AuthJwtCertDao dao = repository.dao;
    Intrinsics.checkNotNullExpressionValue(cert, "it");
    dao.insert(cert);
  }

  public CertInserter(CertRepository repository) {
    this.repository = repository;
  }
}
