/*
 * Click handler that starts AppAuth initialization for the held fragment whatever view was
 * clicked; the View argument is ignored.
 */
package app.login.auth;

import android.view.View;

import com.telmeno.evreza.ui.login.LoginFragment;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment.initializeAppAuth(this.fragment);
    }
}
