/*
 * Handles a tap on a card in the user's hand. It checks the game state and any pending effect, and
 * only then hands the card to the controller. The state becomes Computing before the card is
 * handed on, so the play is processed once.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.CardView;

final class CardClick implements View.OnClickListener {

    private final GameController controller;

    CardClick(final GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View v) {
        // Cards cannot be played in a replay or during PreEffect.
        if (!this.controller.isReplay() &&
                this.controller.turnManager.getState() != GameState.PreEffect) {
            // The tapped view must be a CardView, or the cast throws.
            final Card card = ((CardView) v).getCard();
            // During Effect, a pending REST can only be answered with a REST card and a pending
            // TAKE2 only with a TAKE2 card. Outside Effect, the state must be UserTurn. Example:
            // state Effect, last effect TAKE2, tapped card with effect NONE is ignored.
            if (!(this.controller.turnManager.getState() == GameState.Effect &&
                    this.controller.playedPile.getLastEffect() == Effect.REST &&
                    card.effect != Effect.REST) &&
                    !(this.controller.turnManager.getState() == GameState.Effect &&
                            this.controller.playedPile.getLastEffect() == Effect.TAKE2 &&
                            card.effect != Effect.TAKE2) &&
                    (this.controller.turnManager.getState() == GameState.UserTurn || this.controller.turnManager.getState() == GameState.Effect)) {

                // Setting Computing first means a second tap while this play is handled fails the
                // UserTurn/Effect check and is ignored.
                this.controller.turnManager.setState(GameState.Computing);
                this.controller.onCardClicked((CardView) v);
            }
        }
    }
}
