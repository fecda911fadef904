package com.telmeno.evreza.ui.main;

import android.view.View;

/**
 * The no-car screen's two buttons: kind 0 fetches the user's cars again, kind 1 logs out (to sign
 * in with another account); the screen then ignores the car status (isSigningOut).
 */
public final class NoCarClickListener implements View.OnClickListener {
    public final int kind;
    public final NoCarFragment fragment;

    public NoCarClickListener(int kind, NoCarFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.setProgressVisible(true);
            fragment.getViewModel().fetchCars(false);
        } else if (kind == 1) {
            fragment.getDeviceConfig().logout();
        } else {
            throw null;
        }
    }
}
