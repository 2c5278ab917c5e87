/*
 * Gets the controller and the dialog when it is built; a click closes the dialog first, then calls
 * the controller's startGame to play the replay again.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.ui.dialog.MessageDialog;

/**
 * "Revoir le match?" answered yes: the replay starts again.
 */
class ReplayConfirmListener implements View.OnClickListener {

    final ReplayModeController controller;
    final MessageDialog dialog;

    ReplayConfirmListener(ReplayModeController controller, MessageDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        controller.startGame();
    }
}
