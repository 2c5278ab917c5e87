/*
 * Applies a TAKE2 effect. It adds two to the turn manager's pendingDraws, enters the Effect phase,
 * advances the turn and delivers TAKE2. The count keeps growing until Take2AnimEndListener sets it
 * back to 0 after the draws.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;

class EffectTake2Action2 extends GameAction2 {
        final GameGplusController controller;

        EffectTake2Action2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : EffectTake2");
            // Example: two TAKE2 cards in a row make pendingDraws 4.
            controller.turnManager.pendingDraws = controller.turnManager.pendingDraws + 2;
            // The order matches the rest effect, so the player who receives TAKE2 is the one
            // current after playCurrentTurn.
            controller.turnManager.setState(GameState.Effect);
            controller.turnManager.playCurrentTurn();
            controller.turnManager.getCurrentPlayer().receiveEffect(Effect.TAKE2);
        }
    }
