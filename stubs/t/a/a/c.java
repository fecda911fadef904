// Stand-in for net.openid.appauth.AuthorizationException of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import android.net.Uri;

import net.openid.appauth.AuthorizationException;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * AuthorizationException is final, so this wraps a real one: y is its type, z its code. The
 * message and cause are the real exception's, so loggers show the same text.
 */
public final class c extends Exception {
    /** Read only to load the class, as the inlined library code did; the value is not used. */
    public static final int D = AuthorizationException.TYPE_GENERAL_ERROR;

    final AuthorizationException delegate;
    public final int y;
    public final int z;

    c(AuthorizationException delegate) {
        super(delegate.getMessage(), delegate);
        this.delegate = delegate;
        this.y = delegate.type;
        this.z = delegate.code;
    }

    static c wrap(AuthorizationException real) {
        return real == null ? null : new c(real);
    }

    public static c e(JSONObject json) throws JSONException {
        return wrap(AuthorizationException.fromJson(json));
    }

    public static c f(c template, String errorCode, String errorDescription, Uri errorUri) {
        return wrap(AuthorizationException.fromOAuthTemplate(template.delegate, errorCode, errorDescription, errorUri));
    }

    public static c g(c template, Throwable rootCause) {
        return wrap(AuthorizationException.fromTemplate(template.delegate, rootCause));
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    /** Stand-in for AuthorizationException.GeneralErrors. */
    public static final class b_2 {
        public static final c d = wrap(AuthorizationException.GeneralErrors.JSON_DESERIALIZATION_ERROR);

        private b_2() {
        }
    }

    /** Stand-in for AuthorizationException.TokenRequestErrors. */
    public static final class c_2 {
        public static final c h = wrap(AuthorizationException.TokenRequestErrors.OTHER);
        /** The library's error-code lookup (its private STRING_TO_EXCEPTION), wrapped. */
        public static final Map<String, c> i = byString();

        private c_2() {
        }

        @SuppressWarnings("unchecked")
        private static Map<String, c> byString() {
            try {
                Field field = AuthorizationException.TokenRequestErrors.class.getDeclaredField("STRING_TO_EXCEPTION");
                field.setAccessible(true);
                Map<String, c> wrapped = new LinkedHashMap<>();
                for (Map.Entry<String, AuthorizationException> entry : ((Map<String, AuthorizationException>) field.get(null)).entrySet()) {
                    wrapped.put(entry.getKey(), wrap(entry.getValue()));
                }
                return Collections.unmodifiableMap(wrapped);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
