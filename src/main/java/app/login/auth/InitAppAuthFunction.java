/*
 * Bound Kotlin function reference with no arguments: invoke calls LoginFragment.initializeAppAuth
 * on the stored fragment and returns Unit, letting the call be passed as a Function0.
 */
package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InitAppAuthFunction extends FunctionReferenceImpl implements Function0 {
    public InitAppAuthFunction(LoginFragment loginFragment) {
        super(0, loginFragment, LoginFragment.class, "initializeAppAuth", "initializeAppAuth()V", 0);
    }

    @Override
    public Unit invoke() {
        LoginFragment.initializeAppAuth((LoginFragment) this.receiver);
        return Unit.INSTANCE;
    }
}
