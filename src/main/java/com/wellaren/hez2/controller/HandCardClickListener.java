/*
 * Handles a tap on a card in the user's hand. It uses the same effect rules as CardClickListener2,
 * but it also ignores taps in the BluetoothComputing and PreEffect states and does not check the
 * drawing flag. An accepted tap moves the state to Computing and passes the card to the
 * controller.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.CardView;

class HandCardClickListener implements View.OnClickListener {
    final GameGplusController controller;
    
    HandCardClickListener(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void onClick(View v) {
        // which card?
        Card card = ((CardView)v).getCard();

        // can we play it? if not, ignore
        if (controller.turnManager.getState() == GameState.BluetoothComputing)
            return;
        if (controller.turnManager.getState() == GameState.PreEffect)
            return;
        // For example, in the Effect state with REST last on the pile, a TAKE2 card is ignored and
        // only a REST card goes through.
        if (controller.turnManager.getState() == GameState.Effect && controller.playedPile.getLastEffect() == Effect.REST
                && card.effect != Effect.REST)
            return;
        if (controller.turnManager.getState() == GameState.Effect && controller.playedPile.getLastEffect() == Effect.TAKE2
                && card.effect != Effect.TAKE2)
            return;

        if (controller.turnManager.getState() == GameState.UserTurn ||
                controller.turnManager.getState() == GameState.Effect) {  // it's user's turn
            // Computing is set first, so any further tap made before the state changes again is
            // dropped by the check above.
            controller.turnManager.setState(GameState.Computing);
            controller.onPlayerCardPlayed((CardView) v);
        }
    }

}
