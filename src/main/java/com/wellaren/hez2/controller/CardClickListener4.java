/*
 * Accepts a tap on a card view only in the UserTurn or Effect state. In the Effect state, if the
 * last card played had the REST or TAKE2 effect, the tapped card must have that same effect. An
 * accepted tap sets the state to Computing and hands the view to controller.onUserCardChosen.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.CardView;

class CardClickListener4 implements View.OnClickListener {

    final GameBluetoothController controller;

    CardClickListener4(
            GameBluetoothController c) {

        controller = c;
    }

    @Override
    public void onClick(View v) {

        Card card = ((CardView)v).getCard();

        // If an effect is active, we only allow cards with the same effect
        if ((controller.turnManager.getState() != GameState.Effect ||
                controller.playedPile.getLastEffect() != Effect.REST ||
                card.effect == Effect.REST) &&
                (controller.turnManager.getState() != GameState.Effect ||
                        controller.playedPile.getLastEffect() != Effect.TAKE2 ||
                        card.effect == Effect.TAKE2) &&
                (controller.turnManager.getState() == GameState.UserTurn ||
                        controller.turnManager.getState() == GameState.Effect)) {

            // Computing fails the final state check, so a second tap before the choice is handled
            // is ignored.
            controller.turnManager.setState(GameState.Computing);

            controller.onUserCardChosen((CardView) v);
        }
    }
}
