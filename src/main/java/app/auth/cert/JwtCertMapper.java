/*
 * Turns an HTTP response body into a certificate record by pairing the algorithm and key id of a
 * fixed JWT header with the body's text.
 */
package app.auth.cert;

import com.telmeno.evreza.data.model.AuthJwtCert;
import com.telmeno.evreza.data.model.AuthJwtHeader;


import okhttp3.ResponseBody;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Function;

public final class JwtCertMapper implements Function<ResponseBody, AuthJwtCert> {
  public final AuthJwtHeader header;

  @Override
  public AuthJwtCert apply(ResponseBody o) throws java.io.IOException {
    ResponseBody body = (ResponseBody) o;
    Intrinsics.checkNotNullParameter(body, "it");
    String alg = header.getAlg();
    // The OkHttp string() call reads and consumes the whole body, so each response can be mapped
    // only once.
    String kid = header.getKid();
    // Response body holds the certificate text
    String pem = body.string();
    Intrinsics.checkNotNullExpressionValue(pem, "it.string()");
    return new AuthJwtCert(alg, kid, pem);
  }

  public JwtCertMapper(AuthJwtHeader header) {
    this.header = header;
  }
}
