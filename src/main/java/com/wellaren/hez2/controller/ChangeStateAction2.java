/*
 * Applies a received game-state change by acting only on UserTurn, which is mapped through
 * isUserTurn.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.game.GameState;

class ChangeStateAction2 extends GameAction2 {
        final GameGplusController controller;
        GameState state;

        ChangeStateAction2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : ChangeGameState");
            // For example, a received UserTurn becomes Computing on the device whose turn it is
            // not. Any other state, including null, leaves the turn manager unchanged.
            if (state == GameState.UserTurn) {
                controller.turnManager.setState(controller.turnManager.isUserTurn() ? GameState.UserTurn : GameState.Computing);
            }

        }
    }
