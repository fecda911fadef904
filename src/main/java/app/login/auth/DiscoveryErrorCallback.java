package app.login.auth;

import com.telmeno.evreza.ui.login.LoginFragment;
import timber.log.Timber;

/**
 * Failure path of the discovery URL lookup; it shows the same error as a failed discovery fetch.
 */
public final class DiscoveryErrorCallback<T> implements q.a.q.c {
    public final LoginFragment fragment;

    public DiscoveryErrorCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d(Object throwable) {
        Timber.e((Throwable) throwable);
        LoginFragment.showInitAuthError(this.fragment);
    }
}
