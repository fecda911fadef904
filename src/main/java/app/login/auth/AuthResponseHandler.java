package app.login.auth;

import android.app.Activity;

import app.auth.jwt.AuthStateManager;

import com.telmeno.evreza.ui.login.LoginFragment;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationServiceConfiguration;

/**
 * Callback for the discovery request; it holds the fragment so the result can be applied to it.
 */
public final class AuthResponseHandler implements AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
    public final LoginFragment fragment;

    public AuthResponseHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when the request for the OpenID Connect discovery doc has finished.
     *
     * <p>On success the retrieved configuration is stored and the auth request is initialized
     * on the UI thread; otherwise the error is logged and an error is shown.
     */
    @Override
    public final void onFetchConfigurationCompleted(AuthorizationServiceConfiguration configuration, AuthorizationException ex) {
        Activity activity;
        ActionRunnable action;
        if (configuration != null) {
            AuthStateManager authStateManager = fragment.authStateManager;
            if (authStateManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authStateManager");
                throw null;
            }
            // The configuration is saved before the activity check, so it is kept even when
            // nothing can be scheduled afterwards.
            authStateManager.saveAuthState(new t.a.a.b_2(configuration));
            activity = fragment.getActivity();
            // Without an activity there is no UI thread to post to, so the result is dropped.
            if (activity == null) {
                return;
            }
            InitAuthRequestAction initAction = new InitAuthRequestAction(fragment);
            action = new ActionRunnable(initAction);
        } else {
            if (ex != null) {
                Timber.e(ex);
            }
            activity = fragment.getActivity();
            if (activity == null) {
                return;
            }
            ShowInitAuthErrorAction errorAction = new ShowInitAuthErrorAction(fragment);
            action = new ActionRunnable(errorAction);
        }
        // Both branches end here, so the fragment work always runs on the UI thread.
        activity.runOnUiThread(action);
    }
}
