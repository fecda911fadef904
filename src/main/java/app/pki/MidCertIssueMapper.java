/*
 * Maps a feature URL to the mid certificate issue request. It appends issue-mid-certificate to the
 * URL and sends the bundle's PKI body through requestAppTicket. The API comes from
 * PkiCertRepository.Companion.getOrCreateApi.
 */
package app.pki;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import app.util.StringConcat;
import io.reactivex.functions.Function;

@SuppressWarnings("TypeParameterNamingConvention")
public final class MidCertIssueMapper implements Function<String, io.reactivex.Observable<okhttp3.ResponseBody>> {

    public MidCertIssueMapper(PkiCertRepository parent, PkiCertRepository.PkiRequestBundle request) {
        this.parent = parent;
        this.request = request;
    }

    public final PkiCertRepository parent;
    public final PkiCertRepository.PkiRequestBundle request;

    @Override
    public io.reactivex.Observable<okhttp3.ResponseBody> apply(final String url) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        return PkiCertRepository.Companion.getOrCreateApi(parent)
                .requestAppTicket(StringConcat.concat(url, "issue-mid-certificate"), request.getPkiRequestBody());
    }
}
