/*
 * Handles a received switch-player action by passing the turn to the next player and logging it.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

final class SwitchPlayerAction extends GameAction {

    private final GameBluetoothController controller;

    SwitchPlayerAction(final GameBluetoothController controller) {
        super(controller);
        this.controller = controller;
    }

    @Override
    public void execute() {
        Log.i(GameBluetoothController.logTag, "Action : SwitchPlayer");
        // Unlike QuitAction, it does not check turnManager for null, so a game must already be
        // running.
        this.controller.turnManager.advancePlayer();
    }
}
