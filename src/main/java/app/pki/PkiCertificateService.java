/*
 * Retrofit interface that posts a PKIX-CMP body to a URL supplied per call and returns the raw
 * response body as an Observable.
 */
package app.pki;

public interface PkiCertificateService {
    @retrofit2.http.Headers(value={"Content-type: application/pkixcmp", "Accept: application/pkixcmp"})
    @retrofit2.http.POST
    io.reactivex.Observable<okhttp3.ResponseBody> requestPkiCert(@retrofit2.http.Url String url, @retrofit2.http.Body okhttp3.RequestBody body);
}
