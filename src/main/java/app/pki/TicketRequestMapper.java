/*
 * Sends one ticket request through the cached PkiCertificateService and pairs the reply body with
 * the key PEM that came with the request.
 */
package app.pki;

import java.io.IOException;

import app.util.StringConcat;
import io.reactivex.functions.Function;
import kotlin.Pair;
import io.reactivex.Observable;
import okhttp3.RequestBody;

@SuppressWarnings("TypeParameterNamingConvention")
public final class TicketRequestMapper<T, R> implements Function {
    public TicketRequestMapper(PkiApiHolder service, String baseUrl) {
        this.service = service;
        this.baseUrl = baseUrl;
    }

    public final PkiApiHolder service;

    public final String baseUrl;

    @Override
    public Object apply(final Object ticketPkiUrlPair) throws IOException {
        final Pair outerPair = (Pair) ticketPkiUrlPair;
        final Pair innerPair = (Pair) outerPair.getFirst();

        // pkiUrl takes the inner pair's first element. TicketPkiCreator puts the generated key PEM
        // there, and it is passed on unchanged.
        final String pkiUrl = (String) innerPair.getFirst();
        final RequestBody pkiBody = (RequestBody) innerPair.getSecond();
        final String mainUrl = (String) outerPair.getSecond();

        // For a mainUrl of base/ and a baseUrl of V, the request goes to base/ticket_request/V.
        // TicketPkiCreator passes the vin as baseUrl.
        final StringBuilder sb = StringConcat.newBuilder(mainUrl, "ticket_request/");
        sb.append(this.baseUrl);
        final String requestUrl = sb.toString();

        // getOrFetch runs while apply runs, so a changed UCC serial rebuilds the client before the
        // request, and an IOException propagates out of apply.
        return Observable.zip(
                Observable.just(pkiUrl),
                service.apiCache.getOrFetch().requestPkiCert(requestUrl, pkiBody),
                KeyTicketZipper.INSTANCE
        );
    }
}
