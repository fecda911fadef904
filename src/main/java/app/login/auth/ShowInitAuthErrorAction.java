package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;

/**
 * Zero-argument reference to LoginFragment.showInitAuthError, so the error can be shown through
 * ActionRunnable.
 */
public final class ShowInitAuthErrorAction extends s.o.c.h implements s.o.b.a<kotlin.Unit> {
    public ShowInitAuthErrorAction(LoginFragment fragment) {
        super(0, fragment, LoginFragment.class, "showInitAuthError", "showInitAuthError()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        LoginFragment.showInitAuthError((LoginFragment) this.z);
        return s.k.a;
    }
}
