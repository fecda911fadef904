/*
 * Turns a key and ticket response pair into a Ticket. It decodes the response's PKI message to DER
 * and wraps that as a PEM certificate.
 */
package app.pki;

import android.util.Base64;

import java.io.IOException;

import app.auth.PakCertificates;
import se.telmeno.pakblesvc.PkiHandler;
import io.reactivex.functions.Function;
import kotlin.Pair;
import io.reactivex.internal.util.ExceptionHelper;

@SuppressWarnings("TypeParameterNamingConvention")
public final class TicketPkiDecoder<T, R> implements Function {
    /**
     * TicketPkiCreator passes the vin here, so ticketUrl holds the vin in each Ticket this builds.
     */
    public TicketPkiDecoder(String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }

    public final String ticketUrl;

    @Override
    public Object apply(final Object ticketKeyResponsePair) throws IOException {
        final String key = (String) ((Pair) ticketKeyResponsePair).getFirst();
        final okhttp3.ResponseBody response = (okhttp3.ResponseBody) ((Pair) ticketKeyResponsePair).getSecond();

        final PkiHandler handler = new PkiHandler();

        // bytes reads the whole body into memory and consumes it, so the response cannot be read
        // again.
        final byte[] ticketDer = handler.NDecodeTicketPki(response.bytes());

        // One unwrapped line, which toPem cuts into lines of 64 characters.
        final String innerString = Base64.encodeToString(ticketDer, Base64.NO_WRAP);
        final String cert = PakCertificates.toPem(innerString);

        if (cert == null) {
            // A null PEM ends the stream with a RuntimeException from wrapOrThrow.
            throw ExceptionHelper.wrapOrThrow(new Exception("Could not parse ticket"));
        }
        return new Ticket(ticketUrl, key, cert);
    }

}
