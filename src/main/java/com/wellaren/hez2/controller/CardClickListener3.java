/*
 * Passes a tap on one of the player's cards to the controller, but only during the user's turn or
 * an effect phase.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.CardView;

class CardClickListener3 implements View.OnClickListener {
        final GameGplusController controller;

        CardClickListener3(GameGplusController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View view) {
            if (controller.turnManager.getState() == GameState.UserTurn || controller.turnManager.getState() == GameState.Effect) {
                // Switching to Computing before handing the card on makes any further tap fail the
                // check above until the state changes again.
                controller.turnManager.setState(GameState.Computing);
                controller.onPlayerCardPlayed((CardView) view);
            }
        }
    }
