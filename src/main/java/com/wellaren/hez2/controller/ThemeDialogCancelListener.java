package com.wellaren.hez2.controller;

import android.content.DialogInterface;

/**
 * Cancelling the theme dialog closes it and keeps the current theme.
 */
class ThemeDialogCancelListener implements DialogInterface.OnCancelListener {
    final Settings settings;

    ThemeDialogCancelListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // No theme is stored here. Only a click in ThemeListAdapter writes THEME.
        settings.themeDialog.dismiss();
    }
}
