/*
 * Tapping the theme preference shows the theme dialog held by Settings; returning true marks the
 * click as handled.
 */
package com.wellaren.hez2.controller;

import android.preference.Preference;

/**
 * Opens the theme list dialog.
 */
class ThemeClickListener implements Preference.OnPreferenceClickListener {
    final Settings settings;

    ThemeClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.themeDialog.show();
        return true;
    }
}
