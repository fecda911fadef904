package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;

/**
 * Same target as InitAuthRequestAction: a zero-argument reference to
 * LoginFragment.initializeAuthRequest.
 */
public final class InitAuthRequestRef extends s.o.c.h implements s.o.b.a<kotlin.Unit> {
    public InitAuthRequestRef(LoginFragment fragment) {
        super(0, fragment, LoginFragment.class, "initializeAuthRequest", "initializeAuthRequest()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        LoginFragment.initializeAuthRequest((LoginFragment) this.z);
        return s.k.a;
    }
}
