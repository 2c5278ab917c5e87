/*
 * Runs when the sound switch is toggled: the value is stored under SON and the icon is set
 * directly on the SwitchPreference.
 */
package com.wellaren.hez2.controller;

import android.preference.Preference;
import android.preference.SwitchPreference;

import com.wellaren.hez2.R;
import com.wellaren.hez2.util.Preferences;

/**
 * Stores the sound setting and switches the volume icon with it.
 */
class SoundSwitchChangeListener implements Preference.OnPreferenceChangeListener {
    final Settings settings;
    final SwitchPreference son;

    SoundSwitchChangeListener(Settings settings, SwitchPreference son) {
        this.settings = settings;
        this.son = son;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A SwitchPreference passes a Boolean, so the cast holds.
        boolean on = (Boolean) newValue;
        Preferences.put(settings.getContext(), "SON", on);
        son.setIcon(on ? R.drawable.ic_action_volume_on : R.drawable.ic_action_volume_muted);
        // True accepts the change and the switch keeps the new state.
        return true;
    }
}
