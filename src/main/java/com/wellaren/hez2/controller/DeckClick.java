package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.cards.Effect;

/**
 * A tap on the deck ends the user's turn without a card, as if the turn timed out.
 */
final class DeckClick implements View.OnClickListener {

    private final GameController controller;

    DeckClick(final GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View v) {
        // Not allowed in a replay, in PreEffect, or when a pending TAKE2 or REST effect must be
        // answered; otherwise only in UserTurn or Effect.
        if (!this.controller.isReplay() &&
                this.controller.turnManager.getState() != GameState.PreEffect &&
                !(this.controller.turnManager.getState() == GameState.Effect &&
                        (this.controller.playedPile.getLastEffect() == Effect.TAKE2 ||
                                this.controller.playedPile.getLastEffect() == Effect.REST)) &&
                (this.controller.turnManager.getState() == GameState.UserTurn || this.controller.turnManager.getState() == GameState.Effect)) {
            // Moved to Computing first so repeated taps fail the state check.
            this.controller.turnManager.setState(GameState.Computing);
            // Draws one card for the user, which ends the turn as a timeout does.
            this.controller.onTurnTimeout();
        }

    }
}
