/*
 * Turns a tap on the passive-start switch into a keyless setting on the settings view model.
 */
package app.settings;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.telmeno.evreza.R;
import com.telmeno.evreza.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PassiveStartToggleListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public PassiveStartToggleListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SwitchMaterial switchMaterial = (SwitchMaterial) this.fragment.findCachedView(R.id.passiveStartToggle);
        Intrinsics.checkNotNullExpressionValue(switchMaterial, "passiveStartToggle");
        // The switch is read at click time: unchecked requests keyless enabled and checked
        // requests it disabled. This listener never sets the switch itself.
        if (!switchMaterial.isChecked()) {
            this.fragment.getSettingsViewModel().setKeylessEnabled(true);
        } else {
            this.fragment.getSettingsViewModel().setKeylessEnabled(false);
        }
    }
}
