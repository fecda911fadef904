package app.settings;

import android.transition.TransitionManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.evreza.car.ui.EvreZaState;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.telmeno.evreza.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

import se.telmeno.pakblesvc.R;

import timber.log.Timber;

/**
 * Maps each EvreZaState onto the passive-start switch and the warning text.
 */
public final class PassiveStatusObserver<T> implements Observer {
    public final SettingsFragment fragment;

    public PassiveStatusObserver(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onChanged(Object value) {
        EvreZaState evreZaState = (EvreZaState) value;
        // This runs before the null check, so null states are logged too.
        Timber.d("Passive status is " + evreZaState, new Object[0]);
        // Must run before any view change below so that the visibility and text changes animate. A
        // null state still starts the transition but changes nothing.
        TransitionManager.beginDelayedTransition((ConstraintLayout) this.fragment.findCachedView(R.id.content));
        if (evreZaState != null) {
            int ordinal = evreZaState.ordinal();
            // First constant: the switch is disabled and the warning says the car does not support
            // passive features.
            if (ordinal == 0) {
                SwitchMaterial switchMaterial4 = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                Intrinsics.checkNotNullExpressionValue(switchMaterial4, "passiveStartToggle");
                switchMaterial4.setEnabled(false);
                TextView textView3 = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                Intrinsics.checkNotNullExpressionValue(textView3, "passiveWarning");
                textView3.setVisibility(0);
                TextView textView4 = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                Intrinsics.checkNotNullExpressionValue(textView4, "passiveWarning");
                textView4.setText(this.fragment.getString(com.telmeno.evreza.R.string.passive_features_not_supported_by_car_message));
            } else if (ordinal == 1) {
                SwitchMaterial switchMaterial = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                Intrinsics.checkNotNullExpressionValue(switchMaterial, "passiveStartToggle");
                switchMaterial.setEnabled(false);
                TextView textView = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                Intrinsics.checkNotNullExpressionValue(textView, "passiveWarning");
                textView.setVisibility(0);
                TextView textView2 = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                Intrinsics.checkNotNullExpressionValue(textView2, "passiveWarning");
                textView2.setText(this.fragment.getString(com.telmeno.evreza.R.string.passive_unlock_and_start_calibration_required_info));
            } else if (ordinal == 2) {
                // The third and fourth constants re-enable passive start and show the switch off
                // and on respectively. This code leaves the warning as it was. Later constants are
                // ignored.
                SettingsFragment.enablePassiveStart(this.fragment);
                SwitchMaterial switchMaterial2 = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                Intrinsics.checkNotNullExpressionValue(switchMaterial2, "passiveStartToggle");
                switchMaterial2.setChecked(false);
            } else if (ordinal == 3) {
                SettingsFragment.enablePassiveStart(this.fragment);
                SwitchMaterial switchMaterial3 = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                Intrinsics.checkNotNullExpressionValue(switchMaterial3, "passiveStartToggle");
                switchMaterial3.setChecked(true);
            }
        }
    }
}
