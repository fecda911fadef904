// Stand-in for net.openid.appauth.connectivity.DefaultConnectionBuilder of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a.v;

import android.net.Uri;

import net.openid.appauth.connectivity.ConnectionBuilder;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * DefaultConnectionBuilder is final: this hands every connection to a real connection builder. The
 * static a stands for DefaultConnectionBuilder.INSTANCE; a(uri) is openConnection(uri).
 */
public final class b_2 implements a {
    public static final b_2 a = new b_2(DefaultConnectionBuilder.INSTANCE);

    private final ConnectionBuilder delegate;

    private b_2(ConnectionBuilder delegate) {
        this.delegate = delegate;
    }

    public HttpURLConnection a(Uri uri) throws IOException {
        return delegate.openConnection(uri);
    }

    @Override
    public HttpURLConnection openConnection(Uri uri) throws IOException {
        return a(uri);
    }
}
