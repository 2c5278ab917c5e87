/*
 * Handles a cancelled dialog, usually from the back key or a tap outside it. It plays the button
 * sound first and then leaves the game for the menu through exitToMenu.
 */
package com.wellaren.hez2.controller;

import android.content.DialogInterface;

import com.wellaren.hez2.game.SoundManager;

final class CancelListener implements DialogInterface.OnCancelListener {

    private final GameController controller;

    CancelListener(final GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onCancel(final DialogInterface f) {
        // The sound is played before exitToMenu, while the controller's context is still in use.
        this.controller.soundManager
                .playSound(this.controller.self(),
                        SoundManager.buttonSound);
        this.controller.exitToMenu();
    }
}
