package com.telmeno.evreza.ui.login;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * The login screen's two controls: kind 0 is the login button, kind 1 the toolbar's back arrow.
 */
public final class LoginViewClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginFragment fragment;

    public LoginViewClickListener(int kind, LoginFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // The button is disabled while loading, so a second login cannot start during the first.
            fragment.setLoading(true);
            LoginFragment.initializeAppAuth(fragment);
        } else if (kind == 1) {
            NavController navController = NavHostFragment.findNavController(fragment);
            navController.popBackStack();
        } else {
            throw null;
        }
    }
}
