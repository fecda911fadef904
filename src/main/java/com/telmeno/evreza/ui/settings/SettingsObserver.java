package com.telmeno.evreza.ui.settings;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.telmeno.evreza.R;

/**
 * The firmware versions in the settings sheet: kind 0 the car's Bluetooth firmware, kind 1 its key
 * unit's (MCU) firmware.
 */
public final class SettingsObserver<T> implements Observer<String> {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsObserver(int kind, SettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String version) {
        int id;
        if (kind == 0) {
            id = R.id.bleVersionTV;
        } else if (kind == 1) {
            id = R.id.mcuVersionTV;
        } else {
            throw null;
        }
        ((AppCompatTextView) fragment.findCachedView(id)).setText(version);
    }
}
