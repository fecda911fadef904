package app.pki;

public final class KeyPkiZipper<T1, T2, R> implements q.a.q.b_2<String, okhttp3.ResponseBody, kotlin.Pair<String, okhttp3.ResponseBody>> {

    @Override
    public kotlin.Pair<String, okhttp3.ResponseBody> a(final String newPkiKey, final okhttp3.ResponseBody updatedPki) {
        return new kotlin.Pair<>((String) newPkiKey, (okhttp3.ResponseBody) updatedPki);
    }

    public static final KeyPkiZipper INSTANCE = new KeyPkiZipper<>();
}
