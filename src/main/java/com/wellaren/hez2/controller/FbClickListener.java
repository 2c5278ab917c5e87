/*
 * Opens a fixed Facebook web page in whatever viewing app the system picks for the intent, and
 * reports the preference click as handled.
 */
package com.wellaren.hez2.controller;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the Facebook page in the browser.
 */
class FbClickListener implements Preference.OnPreferenceClickListener {
    final Settings settings;

    FbClickListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/")));
        return true;
    }
}
