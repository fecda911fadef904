/*
 * Zip function that pairs a new PKI key string with its response body, keeping the key first.
 */
package app.pki;

import io.reactivex.functions.BiFunction;

public final class KeyPkiZipper<T1, T2, R> implements BiFunction<String, okhttp3.ResponseBody, kotlin.Pair<String, okhttp3.ResponseBody>> {

    @Override
    public kotlin.Pair<String, okhttp3.ResponseBody> apply(final String newPkiKey, final okhttp3.ResponseBody updatedPki) {
        return new kotlin.Pair<>(newPkiKey, updatedPki);
    }

    /**
     * The function holds no state, so one shared instance serves every zip.
     */
    public static final KeyPkiZipper INSTANCE = new KeyPkiZipper<>();
}
