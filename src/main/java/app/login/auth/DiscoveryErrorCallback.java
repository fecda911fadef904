/*
 * RxJava consumer that casts its value to Throwable, logs it through Timber and then shows the
 * fragment's init-auth error.
 */
package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;
import timber.log.Timber;
import io.reactivex.functions.Consumer;

public final class DiscoveryErrorCallback<T> implements Consumer {
    public final LoginFragment fragment;

    public DiscoveryErrorCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object throwable) {
        Timber.e((Throwable) throwable);
        LoginFragment.showInitAuthError(this.fragment);
    }
}
