/*
 * Looks up this package through PackageManager and shows its versionName in a short toast.
 */
package com.wellaren.hez2.controller;

import android.content.pm.PackageManager;
import android.preference.Preference;
import android.widget.Toast;

/**
 * Shows the installed version name.
 */
class VersionClickListener implements Preference.OnPreferenceClickListener {
    final Settings settings;

    VersionClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        try {
            // Flags 0 ask for the basic package info, which already holds versionName.
            String version = settings.getPackageManager()
                    .getPackageInfo(settings.getPackageName(), 0).versionName;
            Toast.makeText(settings.getContext(), version, Toast.LENGTH_SHORT).show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The click counts as handled whether or not the version was found.
        return true;
    }
}
