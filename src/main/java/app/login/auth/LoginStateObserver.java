/*
 * Observes CarFetchStatus values for the login fragment and maps them onto its loading indicator,
 * navigating to the global user graph for the statuses listed below. Null values are ignored, and
 * while the device config reports that reauthentication is needed every status is ignored.
 */
package app.login.auth;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.evreza.car.ui.CarFetchStatus;
import app.prefs.SessionManager;

import com.telmeno.evreza.ui.login.LoginFragment;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.main.directions.GlobalDirections;

public final class LoginStateObserver<T> implements Observer {
    public final LoginFragment fragment;

    public LoginStateObserver(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        CarFetchStatus carStatus = (CarFetchStatus) value;
        if (carStatus != null) {
            SessionManager deviceConfig = this.fragment.deviceConfig;
            if (deviceConfig == null) {
                // deviceConfig must be set before the first non-null value arrives, or this throws
                // as an uninitialized property.
                Intrinsics.throwUninitializedPropertyAccessException("deviceConfig");
                throw null;
            }
            // While reauthentication is needed the loading indicator keeps whatever state it had.
            if (!deviceConfig.needsReauthentication()) {
                // The branches depend on CarFetchStatus declaration order: 0 stops loading, 1 shows
                // loading, 2 to 4 stop loading and navigate, and others are ignored. Reordering
                // the enum changes this behaviour.
                int ordinal = carStatus.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                            this.fragment.setLoading(false);
                            // Loading is switched off before navigating so the indicator is not
                            // left on; findNavController needs the fragment to sit inside a
                            // NavHostFragment.
                            NavController navController = NavHostFragment.findNavController(this.fragment);
                            Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
                            navController.navigate(GlobalDirections.actionGlobalUserGraph());
                        }
                    } else {
                        this.fragment.setLoading(true);
                    }
                } else {
                    this.fragment.setLoading(false);
                }
            }
        }
    }
}
