/*
 * Closes the exit dialog and plays the button sound. It works with any BaseGameController, not
 * only GameController.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.util.GameUtils;

final class DismissClick implements View.OnClickListener {

    private final BaseGameController controller;

    DismissClick(final BaseGameController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View v) {
        // The dialog is dismissed before the sound plays.
        this.controller.exitDialog.dismiss();
        GameUtils
                .playSound(this.controller.self(), SoundManager.buttonSound);
    }
}
