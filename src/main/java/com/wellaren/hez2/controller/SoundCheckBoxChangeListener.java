/*
 * Checkbox version of the switch listener: it writes the new value under the key SON and sets the
 * icon through Settings.setPreferenceIcon, not on the preference itself.
 */
package com.wellaren.hez2.controller;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.wellaren.hez2.R;
import com.wellaren.hez2.util.Preferences;

/**
 * Stores the sound setting and switches the volume icon with it, for the checkbox before API 14.
 */
class SoundCheckBoxChangeListener implements Preference.OnPreferenceChangeListener {
    final Settings settings;
    final CheckBoxPreference son;

    SoundCheckBoxChangeListener(Settings settings, CheckBoxPreference son) {
        this.settings = settings;
        this.son = son;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A CheckBoxPreference passes its new value as a Boolean, so this cast and unboxing hold.
        boolean on = (Boolean) newValue;
        Preferences.put(settings.getContext(), "SON", on);
        settings.setPreferenceIcon(son, on ? R.drawable.ic_action_volume_on
                : R.drawable.ic_action_volume_muted);
        // True accepts the change, so the checkbox keeps its new state.
        return true;
    }
}
