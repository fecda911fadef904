/*
 * Function0 bound to a fragment whose invoke runs LoginFragment.initializeAuthRequest and returns
 * Unit; it behaves like InitAuthRequestAction, which targets the same method and descriptor.
 */
package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InitAuthRequestRef extends FunctionReferenceImpl implements Function0 {
    public InitAuthRequestRef(LoginFragment fragment) {
        super(0, fragment, LoginFragment.class, "initializeAuthRequest", "initializeAuthRequest()V", 0);
    }

    @Override
    public Unit invoke() {
        LoginFragment.initializeAuthRequest((LoginFragment) this.receiver);
        return Unit.INSTANCE;
    }
}
