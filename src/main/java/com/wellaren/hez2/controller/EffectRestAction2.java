/*
 * Applies a REST effect. It enters the Effect phase, advances the turn through playCurrentTurn,
 * and then delivers REST.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;

class EffectRestAction2 extends GameAction2 {
        final GameGplusController controller;

        EffectRestAction2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : EffectRest");
            controller.turnManager.setState(GameState.Effect);
            controller.turnManager.playCurrentTurn();
            // Runs after playCurrentTurn, so the effect goes to whichever player is current once
            // the turn has moved.
            controller.turnManager.getCurrentPlayer().receiveEffect(Effect.REST);
        }
    }
