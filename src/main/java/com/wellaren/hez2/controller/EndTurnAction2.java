/*
 * Ends a turn by having the turn manager play the current turn. ActionQueueProcessor holds this
 * action back while the controller's finished flag is set.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

class EndTurnAction2 extends GameAction2 {
        final GameGplusController controller;

        EndTurnAction2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : EndTurn");
            controller.turnManager.playCurrentTurn();
        }
    }
