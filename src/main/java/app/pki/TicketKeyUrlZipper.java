package app.pki;

public final class TicketKeyUrlZipper
        implements q.a.q.b_2 {
    public static final TicketKeyUrlZipper INSTANCE = new TicketKeyUrlZipper();

    /**
     * Nests the earlier key and response pair first, with the ticket URL second.
     */
    @Override
    public Object a(Object object, Object object2) {
        s.e ticketKeyPkiPair = (s.e) object;
        String ticketUrl = (String) object2;
        return new s.e<>(ticketKeyPkiPair, ticketUrl);
    }
}
