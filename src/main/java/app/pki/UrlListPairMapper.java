package app.pki;

import java.util.List;

@SuppressWarnings("TypeParameterNamingConvention")
public final class UrlListPairMapper<T, R> implements q.a.q.d {
    public UrlListPairMapper(String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }

    public final String ticketUrl;

    @Override
    public Object a(Object o) {
        final List it = (List) o;
        return new s.e<>(this.ticketUrl, it);
    }
}
