/*
 * Builds a market: URI from the running package name, so the store link follows the package the
 * app is installed under.
 */
package com.wellaren.hez2.controller;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the app's page in the Play Store.
 */
class PsClickListener implements Preference.OnPreferenceClickListener {
    final Settings settings;

    PsClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + settings.getPackageName())));
        // Returning true tells the preference the click was handled.
        return true;
    }
}
