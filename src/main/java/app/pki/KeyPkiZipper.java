package app.pki;

public final class KeyPkiZipper<T1, T2, R> implements q.a.q.b_2 {

    @Override
    public Object a(final Object newPkiKey, final Object updatedPki) {
        return new kotlin.Pair<>((String) newPkiKey, (okhttp3.ResponseBody) updatedPki);
    }

    public static final KeyPkiZipper INSTANCE = new KeyPkiZipper<>();
}
