// Stand-in for net.openid.appauth.AuthorizationService of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import android.content.Context;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationService;

/**
 * A real AuthorizationService. The code reads its private fields: a_5 the context, c_3 the custom
 * tab manager. a() is the private checkNotDisposed().
 */
public final class f extends AuthorizationService {
    public final Context a_5;
    public final t.a.a.u.f c_3;
    private boolean disposed;

    public f(Context context, AppAuthConfiguration configuration) {
        super(context, configuration);
        this.a_5 = context;
        this.c_3 = new t.a.a.u.f(getCustomTabManager());
    }

    public void a() {
        if (disposed) {
            throw new IllegalStateException("Service has been disposed and rejects further requests");
        }
    }

    @Override
    public void dispose() {
        disposed = true;
        super.dispose();
    }
}
