package app.pki;

import java.io.IOException;

import app.util.StringConcat;

@SuppressWarnings("TypeParameterNamingConvention")
public final class TicketRequestMapper<T, R> implements q.a.q.d {
    public TicketRequestMapper(PkiApiHolder service, String baseUrl) {
        this.service = service;
        this.baseUrl = baseUrl;
    }

    public final PkiApiHolder service;

    public final String baseUrl;

    @Override
    public Object a(final Object ticketPkiUrlPair) throws IOException {
        final s.e outerPair = (s.e) ticketPkiUrlPair;
        final s.e innerPair = (s.e) outerPair.y;

        final String pkiUrl = (String) innerPair.y;
        final v.g0 pkiBody = (v.g0) innerPair.z;
        final String mainUrl = (String) outerPair.z;

        final StringBuilder sb = StringConcat.newBuilder(mainUrl, "ticket_request/");
        // TicketPkiCreator passes the VIN here, so it ends the request URL after
        // "ticket_request/".
        sb.append(this.baseUrl);
        final String requestUrl = sb.toString();

        // The passed-through value and the server response are combined by KeyTicketZipper.
        return q.a.f.p(
                q.a.f.g(pkiUrl),
                service.apiCache.getOrFetch().requestPkiCert(requestUrl, pkiBody),
                KeyTicketZipper.INSTANCE
        );
    }
}
