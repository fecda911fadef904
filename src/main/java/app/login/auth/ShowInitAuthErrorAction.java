/*
 * Function0 bound to a fragment that calls LoginFragment.showInitAuthError; AuthResponseHandler
 * runs it through ActionRunnable on the UI thread when configuration discovery returns no
 * configuration.
 */
package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ShowInitAuthErrorAction extends FunctionReferenceImpl implements Function0 {
    public ShowInitAuthErrorAction(LoginFragment fragment) {
        super(0, fragment, LoginFragment.class, "showInitAuthError", "showInitAuthError()V", 0);
    }

    @Override
    public Unit invoke() {
        LoginFragment.showInitAuthError((LoginFragment) this.receiver);
        return Unit.INSTANCE;
    }
}
