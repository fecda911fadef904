package com.telmeno.evreza.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.ImmersiveActivity;

import com.telmeno.evreza.R;

/**
 * The launcher activity. It hosts the navigation graph, whose splash screen routes to sign-in or
 * to the user's car area. Its injector gives it the session manager (deviceConfig, which the
 * splash screen reads) and the injector of the fragments it hosts.
 */
public final class NavActivity extends ImmersiveActivity {
    /** The location-settings resolution that the car screen starts on this activity. */
    public static final int REQUEST_LOCATION_SETTINGS = 9696;
    /** The location-settings resolution that the calibration screen starts on this activity. */
    public static final int REQUEST_CALIBRATION_LOCATION_SETTINGS = 1222;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);
    }

    /**
     * The results of the resolutions that the screens start on this activity go on to the screen
     * shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION_SETTINGS || requestCode == REQUEST_CALIBRATION_LOCATION_SETTINGS) {
            Fragment navHost = getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
            if (navHost != null) {
                for (Fragment fragment : navHost.getChildFragmentManager().getFragments()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
