/*
 * Accepts a card tap only in the UserTurn or Effect state, and never in BluetoothComputing or
 * PreEffect. In the Effect state, a last played REST or TAKE2 effect demands a tapped card with
 * the same effect. For example, after a TAKE2 card only another TAKE2 card passes. An accepted tap
 * sets Computing and passes the view to controller.onUserCardChosen.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.CardView;

class StrictCardClickListener implements View.OnClickListener {

    final GameBluetoothController controller;

    StrictCardClickListener(
            GameBluetoothController c) {

        controller = c;
    }

    @Override
    public void onClick(View v) {

        Card card = ((CardView)v).getCard();

        if (controller.turnManager.getState() != GameState.BluetoothComputing &&
            controller.turnManager.getState() != GameState.PreEffect &&
            (controller.turnManager.getState() != GameState.Effect ||
                controller.playedPile.getLastEffect() != Effect.REST ||
                card.effect == Effect.REST) &&
            (controller.turnManager.getState() != GameState.Effect ||
                controller.playedPile.getLastEffect() != Effect.TAKE2 ||
                card.effect == Effect.TAKE2) &&
            (controller.turnManager.getState() == GameState.UserTurn ||
                controller.turnManager.getState() == GameState.Effect)) {

            // Setting Computing before the callback makes any further tap fail the check until the
            // state changes again.
            controller.turnManager.setState(GameState.Computing);

            controller.onUserCardChosen((CardView) v);
        }
    }
}
