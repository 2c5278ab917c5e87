/*
 * Plays the button sound, then reopens the players dialog through the Bluetooth controller.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.game.SoundManager;

/**
 * The players dialog's button: searches for devices again.
 */
class PlayersButtonListener implements View.OnClickListener {

    final GameBluetoothController controller;

    PlayersButtonListener(GameBluetoothController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The sound plays before the dialog is shown.
        controller.soundManager.playSound(controller.self(), SoundManager.buttonSound);
        controller.showPlayersDialog();
    }
}
