package app.pki;

import android.util.Base64;

import java.io.IOException;

import app.auth.PakCertificates;
import se.telmeno.pakblesvc.PkiHandler;

@SuppressWarnings("TypeParameterNamingConvention")
public final class TicketPkiDecoder<T, R> implements q.a.q.d {
    public TicketPkiDecoder(String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }

    public final String ticketUrl;

    @Override
    public Object a(final Object ticketKeyResponsePair) throws IOException {
        final String key = (String) ((s.e) ticketKeyResponsePair).y;
        final okhttp3.ResponseBody response = (okhttp3.ResponseBody) ((s.e) ticketKeyResponsePair).z;

        final PkiHandler handler = new PkiHandler();

        // The raw response body bytes are decoded into the ticket certificate in DER form.
        final byte[] ticketDer = handler.NDecodeTicketPki(response.bytes());

        // One unwrapped line, which toPem cuts into lines of 64 characters.
        final String innerString = Base64.encodeToString(ticketDer, Base64.NO_WRAP);
        final String cert = PakCertificates.toPem(innerString);

        // A null PEM means the ticket could not be parsed. Throwing here ends the chain with that
        // error.
        if (cert == null) {
            throw q.a.r.h.d.a(new Exception("Could not parse ticket"));
        }
        return new Ticket(ticketUrl, key, cert);
    }

}
