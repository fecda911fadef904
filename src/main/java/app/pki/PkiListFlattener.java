package app.pki;

import java.util.Objects;

import app.ui.StringUtils;

public final class PkiListFlattener<T, R> implements q.a.q.d {

    @Override
    public Object a(Object o) {
        final s.e urlTicketsPair = (s.e) o;
        final Iterable tickets = (Iterable) urlTicketsPair.z;
        Objects.requireNonNull(tickets, "source is null");
        return StringUtils.onAssembly(new q.a.r.e.e.m_2<>(tickets)).h(new CarPkiPairMapper<>(urlTicketsPair));
    }

    public static final PkiListFlattener INSTANCE = new PkiListFlattener<>();
}
