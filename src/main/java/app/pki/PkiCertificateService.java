package app.pki;

public interface PkiCertificateService {
    /**
     * The request and the accepted reply both use the application/pkixcmp content type.
     */
    @z.i0.k(value={"Content-type: application/pkixcmp", "Accept: application/pkixcmp"})
    @z.i0.o_2
    io.reactivex.Observable<v.j0> requestPkiCert(@z.i0.y_2 String url, @z.i0.a v.g0 body);
}
