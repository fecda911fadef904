package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;

/**
 * Zero-argument reference to LoginFragment.initializeAppAuth, the same entry point the login click
 * uses.
 */
public final class InitAppAuthFunction extends s.o.c.h implements s.o.b.a<kotlin.Unit> {
    public InitAppAuthFunction(LoginFragment loginFragment) {
        super(0, loginFragment, LoginFragment.class, "initializeAppAuth", "initializeAppAuth()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        LoginFragment.initializeAppAuth((LoginFragment) this.z);
        return s.k.a;
    }
}
