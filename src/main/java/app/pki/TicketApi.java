package app.pki;

/**
 * Both calls send and accept application/pkixcmp and add the same X-App-Name header.
 */
public interface TicketApi {
    @z.i0.k(value={"Content-type: application/pkixcmp", "Accept: application/pkixcmp", "X-App-Name: Sample Access App"})
    @z.i0.o_2
    io.reactivex.Observable<v.j0> requestTicket(@z.i0.y_2 String ticketUrl, @z.i0.a v.g0 ticketRequest);

    @z.i0.k(value={"Content-type: application/pkixcmp", "Accept: application/pkixcmp", "X-App-Name: Sample Access App"})
    @z.i0.o_2
    io.reactivex.Observable<v.j0> requestAppTicket(@z.i0.y_2 String ticketUrl, @z.i0.a v.g0 ticketRequest);
}
