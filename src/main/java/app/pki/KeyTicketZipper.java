package app.pki;

public final class KeyTicketZipper
        implements q.a.q.b_2 {
    public static final KeyTicketZipper INSTANCE = new KeyTicketZipper();

    /**
     * Keeps the key as the first element and the ticket response as the second.
     */
    @Override
    public Object a(Object object, Object object2) {
        String key = (String) object;
        okhttp3.ResponseBody ticketRes = (okhttp3.ResponseBody) object2;
        return new s.e<>(key, ticketRes);
    }
}
