/*
 * Retrofit interface with two PKIX-CMP POST calls that differ only in name; each takes the full
 * ticket URL at call time and emits the raw response body.
 */
package app.pki;

public interface TicketApi {
    /**
     * The headers are fixed per method, so every ticket call sends the same content type, accept
     * type and app-name header.
     */
    @retrofit2.http.Headers(value={"Content-type: application/pkixcmp", "Accept: application/pkixcmp", "X-App-Name: Sample Access App"})
    @retrofit2.http.POST
    io.reactivex.Observable<okhttp3.ResponseBody> requestTicket(@retrofit2.http.Url String ticketUrl, @retrofit2.http.Body okhttp3.RequestBody ticketRequest);

    @retrofit2.http.Headers(value={"Content-type: application/pkixcmp", "Accept: application/pkixcmp", "X-App-Name: Sample Access App"})
    @retrofit2.http.POST
    io.reactivex.Observable<okhttp3.ResponseBody> requestAppTicket(@retrofit2.http.Url String ticketUrl, @retrofit2.http.Body okhttp3.RequestBody ticketRequest);
}
