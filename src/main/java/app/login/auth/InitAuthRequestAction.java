/*
 * Function0 bound to a fragment that runs LoginFragment.initializeAuthRequest; AuthResponseHandler
 * wraps it in ActionRunnable to run on the UI thread once the discovery configuration is saved.
 */
package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InitAuthRequestAction extends FunctionReferenceImpl implements Function0 {
    public InitAuthRequestAction(LoginFragment fragment) {
        super(0, fragment, LoginFragment.class, "initializeAuthRequest", "initializeAuthRequest()V", 0);
    }

    @Override
    public Unit invoke() {
        LoginFragment.initializeAuthRequest((LoginFragment) this.receiver);
        return Unit.INSTANCE;
    }
}
