package app.pki;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import app.auth.PakCertificates;
import se.telmeno.pakblesvc.PkiHandler;

@SuppressWarnings("FeatureEnvy")
public final class TicketPkiCreator<T, R> implements q.a.q.d {
    public TicketPkiCreator(PkiApiHolder service) {
        this.service = service;
    }

    public final PkiApiHolder service;

    @Override
    public Object a(final Object vin) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        final PkiApiHolder service = this.service;

        final String ecKey = service.pakPreferences.ecKeyPemPref().get();
        final Certificate usecCert = PakCertificates.loadCertificate(PakCertificates.CertType.USEC);
        final String newKeyPair = new PkiHandler().NGenerateEcPrivatePemKey();
        final PkiHandler handler = new PkiHandler();
        // A missing USEC certificate is passed on as null rather than stopping the request here.
        final byte[] ticketPki = handler.NCreateTicketPki(newKeyPair, ecKey, usecCert != null ? usecCert.getEncoded() : null);
        // A null result stops the chain with an error before any network call is made.
        if (ticketPki == null) {
            throw q.a.r.h.d.a(new Exception("Could not create PKI"));
        }
        final v.g0 pkiRequestBody = v.g0.d(v.x_2.c("application/pkixcmp"), ticketPki);
        final s.e keyPkiPair = new s.e<>(newKeyPair, pkiRequestBody);

        final q.a.f pair = q.a.f.p(
                new q.a.r.e.e.p_2<>(keyPkiPair),
                service.featureService.fetchFeatureUrl(TicketRepository.FeatureType.TICKET),
                TicketKeyUrlZipper.INSTANCE
        );
        // The VIN serves both as the request URL suffix and as the ticket's identifier.
        final q.a.f requests = pair.f(new TicketRequestMapper<>(service, (String) vin)).h(new TicketPkiDecoder<>((String) vin));
        // TicketKeyStorer is attached here so each decoded ticket is persisted under this VIN.
        return requests.c(new TicketKeyStorer<>(service, (String) vin), q.a.r.b.a.d, q.a.r.b.a.c, q.a.r.b.a.c);
    }

}
