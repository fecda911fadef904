package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;

/**
 * Same target as InitAuthRequestAction: a zero-argument reference to
 * LoginFragment.initializeAuthRequest.
 */
public final class InitAuthRequestRef extends s.o.c.h implements s.o.b.a<s.k> {
    public InitAuthRequestRef(LoginFragment fragment) {
        super(0, fragment, LoginFragment.class, "initializeAuthRequest", "initializeAuthRequest()V", 0);
    }

    @Override
    public Object invoke() {
        LoginFragment.initializeAuthRequest((LoginFragment) this.z);
        return s.k.a;
    }
}
