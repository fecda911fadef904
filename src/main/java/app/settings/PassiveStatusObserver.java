package app.settings;

import android.transition.TransitionManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.evreza.car.ui.EvreZaState;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.telmeno.evreza.ui.settings.SettingsFragment;

import o.o.r_2;

import s.o.c.i;

import se.telmeno.pakblesvc.R;

/**
 * Maps each EvreZaState onto the passive-start switch and the warning text.
 */
public final class PassiveStatusObserver<T> implements r_2 {
    public final SettingsFragment fragment;

    public PassiveStatusObserver(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // o.o.r_2
    public void a(Object obj) {
        EvreZaState evreZaState = (EvreZaState) obj;
        // This runs before the null check, so null states are logged too.
        a0.a.a.c.a("Passive status is " + evreZaState, new Object[0]);
        // Must run before any view change below so that the visibility and text changes animate. A
        // null state still starts the transition but changes nothing.
        TransitionManager.beginDelayedTransition((ConstraintLayout) this.fragment.findCachedView(R.id.content));
        if (evreZaState != null) {
            int ordinal = evreZaState.ordinal();
            // First constant: the switch is disabled and the warning says the car does not support
            // passive features.
            if (ordinal == 0) {
                SwitchMaterial switchMaterial4 = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                i.d(switchMaterial4, "passiveStartToggle");
                switchMaterial4.setEnabled(false);
                TextView textView3 = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                i.d(textView3, "passiveWarning");
                textView3.setVisibility(0);
                TextView textView4 = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                i.d(textView4, "passiveWarning");
                textView4.setText(this.fragment.C(com.telmeno.evreza.R.string.passive_features_not_supported_by_car_message));
            } else if (ordinal == 1) {
                SwitchMaterial switchMaterial = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                i.d(switchMaterial, "passiveStartToggle");
                switchMaterial.setEnabled(false);
                TextView textView = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                i.d(textView, "passiveWarning");
                textView.setVisibility(0);
                TextView textView2 = (TextView) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveWarning);
                i.d(textView2, "passiveWarning");
                textView2.setText(this.fragment.C(com.telmeno.evreza.R.string.passive_unlock_and_start_calibration_required_info));
            } else if (ordinal == 2) {
                // The third and fourth constants re-enable passive start and show the switch off
                // and on respectively. This code leaves the warning as it was. Later constants are
                // ignored.
                SettingsFragment.enablePassiveStart(this.fragment);
                SwitchMaterial switchMaterial2 = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                i.d(switchMaterial2, "passiveStartToggle");
                switchMaterial2.setChecked(false);
            } else if (ordinal == 3) {
                SettingsFragment.enablePassiveStart(this.fragment);
                SwitchMaterial switchMaterial3 = (SwitchMaterial) this.fragment.findCachedView(com.telmeno.evreza.R.id.passiveStartToggle);
                i.d(switchMaterial3, "passiveStartToggle");
                switchMaterial3.setChecked(true);
            }
        }
    }
}
