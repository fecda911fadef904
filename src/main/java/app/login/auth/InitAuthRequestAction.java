package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;

/**
 * Zero-argument reference to LoginFragment.initializeAuthRequest, so it can be run through
 * ActionRunnable.
 */
public final class InitAuthRequestAction extends s.o.c.h implements s.o.b.a<s.k> {
    public InitAuthRequestAction(LoginFragment fragment) {
        super(0, fragment, LoginFragment.class, "initializeAuthRequest", "initializeAuthRequest()V", 0);
    }

    @Override
    public Object invoke() {
        LoginFragment.initializeAuthRequest((LoginFragment) this.z);
        return s.k.a;
    }
}
