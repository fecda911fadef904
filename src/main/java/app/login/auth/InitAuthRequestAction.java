package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;

/**
 * Zero-argument reference to LoginFragment.initializeAuthRequest, so it can be run through
 * ActionRunnable.
 */
public final class InitAuthRequestAction extends s.o.c.h implements s.o.b.a<kotlin.Unit> {
    public InitAuthRequestAction(LoginFragment fragment) {
        super(0, fragment, LoginFragment.class, "initializeAuthRequest", "initializeAuthRequest()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        LoginFragment.initializeAuthRequest((LoginFragment) this.z);
        return s.k.a;
    }
}
