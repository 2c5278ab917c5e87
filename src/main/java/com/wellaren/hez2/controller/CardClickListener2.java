/*
 * Handles a tap on a card view. The tap is rejected while a pending REST or TAKE2 effect calls for
 * a matching card, or while a draw is animating. Otherwise, during the user's turn or an effect,
 * it moves the turn state to Computing and passes the card to the controller.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.CardView;

class CardClickListener2 implements View.OnClickListener {

    final GameGplusController controller;

    CardClickListener2(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void onClick(View v) {
        // which card?
        Card card = ((CardView)v).getCard();

        // can we play it? if not, ignore
        if (controller.turnManager.getState() == GameState.Effect && controller.playedPile.getLastEffect() == Effect.REST
                && card.effect != Effect.REST)
            return;
        // The REST check above works the same way: in the Effect state, only a card with the same
        // effect as the last one on the pile can be played.
        if (controller.turnManager.getState() == GameState.Effect && controller.playedPile.getLastEffect() == Effect.TAKE2
                && card.effect != Effect.TAKE2)
            return;
        // Clicks are ignored until the draw animation clears the drawing flag.
        if (controller.drawing)
            return;

        if (controller.turnManager.getState() == GameState.UserTurn ||
                controller.turnManager.getState() == GameState.Effect) {  // it's user's turn
            // The state changes before the play call, so a second tap made while the state is
            // still Computing fails the check below and is ignored.
            controller.turnManager.setState(GameState.Computing);
            controller.onPlayerCardPlayed((CardView) v);
        }
    }
}
