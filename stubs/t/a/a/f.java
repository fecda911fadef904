// Stand-in for net.openid.appauth.AuthorizationService of AppAuth 0.9.1, under the shortened name that this code uses.
package t.a.a;

import android.content.Context;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationService;

/**
 * A real AuthorizationService. The code reads its private fields (context, customTabManager) and
 * calls its private checkNotDisposed().
 */
public final class f extends AuthorizationService {
    public final Context context;
    public final t.a.a.u.f customTabManager;
    private boolean disposed;

    public f(Context context, AppAuthConfiguration configuration) {
        super(context, configuration);
        this.context = context;
        this.customTabManager = new t.a.a.u.f(getCustomTabManager());
    }

    public void checkNotDisposed() {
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
