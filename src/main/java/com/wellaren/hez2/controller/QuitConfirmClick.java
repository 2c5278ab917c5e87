/*
 * Confirms leaving after the opponent quit. It closes the message dialog and returns to the menu
 * through the QuitAction's controller.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.ui.dialog.MessageDialog;

final class QuitConfirmClick implements View.OnClickListener {

    private final QuitAction quitAction;
    private final MessageDialog dialog;

    QuitConfirmClick(final QuitAction action, final MessageDialog messageDialog) {
        this.quitAction = action;
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(final View v) {
        // The dialog is dismissed before exitToMenu, so it does not outlive the screen it belongs
        // to.
        this.dialog.dismiss();
        this.quitAction.controller.exitToMenu();
    }
}
