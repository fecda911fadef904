/*
 * Builds a ticket request for one vin and returns an Observable of the resulting Ticket. It
 * generates a new EC key and creates a ticket PKI from that key, the stored EC key and the USEC
 * certificate. It then pairs the key and body with the TICKET feature URL. TicketRequestMapper
 * sends the request, TicketPkiDecoder turns the reply into a Ticket, and TicketKeyStorer saves it.
 */
package app.pki;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import app.auth.PakCertificates;
import se.telmeno.pakblesvc.PkiHandler;
import io.reactivex.functions.Function;
import kotlin.Pair;
import io.reactivex.Observable;
import io.reactivex.internal.util.ExceptionHelper;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("FeatureEnvy")
public final class TicketPkiCreator<T, R> implements Function {
    public TicketPkiCreator(PkiApiHolder service) {
        this.service = service;
    }

    public final PkiApiHolder service;

    @Override
    public Object apply(final Object vin) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        final PkiApiHolder service = this.service;

        final String ecKey = service.pakPreferences.ecKeyPemPref().get();
        final Certificate usecCert = PakCertificates.loadCertificate(PakCertificates.CertType.USEC);
        // Key generation and PKI creation run when apply is called, not when the returned
        // Observable is subscribed.
        final String newKeyPair = new PkiHandler().NGenerateEcPrivatePemKey();
        final PkiHandler handler = new PkiHandler();
        final byte[] ticketPki = handler.NCreateTicketPki(newKeyPair, ecKey, usecCert != null ? usecCert.getEncoded() : null);
        if (ticketPki == null) {
            // wrapOrThrow turns this checked Exception into a RuntimeException, which apply can
            // throw.
            throw ExceptionHelper.wrapOrThrow(new Exception("Could not create PKI"));
        }
        final RequestBody pkiRequestBody = RequestBody.create(ticketPki, MediaType.parse("application/pkixcmp"));
        final Pair keyPkiPair = new Pair<>(newKeyPair, pkiRequestBody);

        // just emits one item, so the zip emits at most one value. TicketRequestMapper reads that
        // value as this key/body pair plus the feature URL.
        final Observable pair = Observable.zip(
                Observable.just(keyPkiPair),
                service.featureService.fetchFeatureUrl(TicketRepository.FeatureType.TICKET),
                TicketKeyUrlZipper.INSTANCE
        );
        final Observable requests = pair.flatMap(new TicketRequestMapper<>(service, (String) vin)).map(new TicketPkiDecoder<>((String) vin));
        return requests.doOnNext(new TicketKeyStorer<>(service, (String) vin));
    }

}
