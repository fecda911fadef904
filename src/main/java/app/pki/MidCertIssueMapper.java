package app.pki;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import support.MessageFormatter;

@SuppressWarnings("TypeParameterNamingConvention")
public final class MidCertIssueMapper<T, R> implements q.a.q.d {

    public MidCertIssueMapper(PkiCertRepository.PkiRepoHolder parent, PkiCertRepository.PkiRequestBundle request) {
        this.parent = parent;
        this.request = request;
    }

    public final PkiCertRepository.PkiRepoHolder parent;
    public final PkiCertRepository.PkiRequestBundle request;

    /**
     * The URL is the discovered base with "issue-mid-certificate" appended. The body is sent
     * exactly as MidCertSource built it.
     */
    @Override
    public Object a(final Object url) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        return PkiCertRepository.getOrCreateApi(parent.getRepository())
                .issueMidCertificate(MessageFormatter.concat((String) url, "issue-mid-certificate"), request.pkiRequestBody);
    }
}
