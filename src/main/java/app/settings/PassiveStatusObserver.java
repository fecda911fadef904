/*
 * Updates the passive-start section of the settings screen from each observed EvreZaState by its
 * ordinal. Ordinals 0 and 1 disable the switch and show the warning with one of two messages.
 * Ordinals 2 and 3 call the fragment's enablePassiveStart, then leave the switch unchecked or
 * checked. A null state or any ordinal above 3 changes no view, and it is only logged.
 */
package app.settings;

import android.transition.TransitionManager;
import android.view.View;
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
        Timber.d("Passive status is " + evreZaState, new Object[0]);
        // The transition starts before any change, even for a null state, so the enabled,
        // visibility and text changes below are animated. The content id comes from a different R
        // class than the other views here.
        TransitionManager.beginDelayedTransition((ConstraintLayout) this.fragment.findCachedView(R.id.content));
        if (evreZaState != null) {
            int ordinal = evreZaState.ordinal();
            // Ordinals 0 and 1 differ only in the warning string. Neither sets the checked state,
            // so the switch keeps its last value while disabled.
            if (ordinal == 0) {
                SwitchMaterial passiveStartToggle = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                Intrinsics.checkNotNullExpressionValue(passiveStartToggle, "passiveStartToggle");
                passiveStartToggle.setEnabled(false);
                TextView passiveWarning = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                Intrinsics.checkNotNullExpressionValue(passiveWarning, "passiveWarning");
                passiveWarning.setVisibility(View.VISIBLE);
                // The same passiveWarning view is fetched again here to set its text.
                TextView warningText = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                Intrinsics.checkNotNullExpressionValue(warningText, "passiveWarning");
                warningText.setText(this.fragment.getString(com.telmeno.evreza.R.string.passive_features_not_supported_by_car_message));
            } else if (ordinal == 1) {
                SwitchMaterial passiveStartToggle = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                Intrinsics.checkNotNullExpressionValue(passiveStartToggle, "passiveStartToggle");
                passiveStartToggle.setEnabled(false);
                TextView passiveWarning = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                Intrinsics.checkNotNullExpressionValue(passiveWarning, "passiveWarning");
                passiveWarning.setVisibility(View.VISIBLE);
                TextView warningText = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                Intrinsics.checkNotNullExpressionValue(warningText, "passiveWarning");
                warningText.setText(this.fragment.getString(com.telmeno.evreza.R.string.passive_unlock_and_start_calibration_required_info));
            } else if (ordinal == 2) {
                // Here the warning is not touched directly; re-enabling the switch or hiding the
                // warning is left to enablePassiveStart. Ordinal 2 then unchecks the switch.
                SettingsFragment.enablePassiveStart(this.fragment);
                SwitchMaterial passiveStartToggle = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                Intrinsics.checkNotNullExpressionValue(passiveStartToggle, "passiveStartToggle");
                passiveStartToggle.setChecked(false);
            } else if (ordinal == 3) {
                // Same as ordinal 2, except that the switch ends up checked.
                SettingsFragment.enablePassiveStart(this.fragment);
                SwitchMaterial passiveStartToggle = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                Intrinsics.checkNotNullExpressionValue(passiveStartToggle, "passiveStartToggle");
                passiveStartToggle.setChecked(true);
            }
        }
    }
}
