/*
 * Game action that passes the turn on: it logs, then asks the controller's turn manager to advance
 * to the next player.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

class SwitchPlayerAction2 extends GameAction2 {
        final GameGplusController controller;

        SwitchPlayerAction2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : SwitchPlayer");
            controller.turnManager.advancePlayer();
        }
    }
