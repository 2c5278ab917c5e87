/*
 * Works with any BaseGameController: the result dialog is dismissed first, then quitGame runs.
 */
package com.wellaren.hez2.controller;

import android.view.View;

/**
 * The result dialog's close button leaves the game.
 */
class ResultCloseListener implements View.OnClickListener {

    final BaseGameController controller;

    ResultCloseListener(BaseGameController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.resultDialog.dismiss();
        controller.quitGame();
    }
}
