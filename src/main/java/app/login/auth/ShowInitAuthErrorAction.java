package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;

/**
 * Zero-argument reference to LoginFragment.showInitAuthError, so the error can be shown through
 * ActionRunnable.
 */
public final class ShowInitAuthErrorAction extends s.o.c.h implements s.o.b.a<s.k> {
    public ShowInitAuthErrorAction(LoginFragment fragment) {
        super(0, fragment, LoginFragment.class, "showInitAuthError", "showInitAuthError()V", 0);
    }

    @Override
    public Object invoke() {
        LoginFragment.showInitAuthError((LoginFragment) this.z);
        return s.k.a;
    }
}
