/*
 * Finishes a card play after the card's flying animation ends. It moves the card from the current
 * player's hand into the played pile and the field view, then decides whether to apply the card's
 * effect or go on with the turn.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;
import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

final class CardAnimationEndListener extends AnimationEndListener {

    private final CardAnimationRunnable owner;

    CardAnimationEndListener(final CardAnimationRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        try {
            // The overlay image that flew to the field is hidden, because the field view now draws
            // the card itself.
            this.owner.image.setVisibility(View.INVISIBLE);
            this.owner.controller.turnManager.getCurrentPlayer().getHand().removeCard(this.owner.cardModel);
            this.owner.hand.removeCardView(this.owner.card);
            // finished is cleared before the card is added to the pile.
            owner.controller.finished = false;
            this.owner.card.setOnClickListener(null);
            this.owner.controller.playedPile.addCard(this.owner.cardModel);
            this.owner.controller.fieldView.addCard(this.owner.cardModel);
            this.owner.controller.setCardTypeIcon(this.owner.cardModel.suit);
            this.owner.controller.updateCounts();
            // The state is read again after each step, so the checks below see any state that
            // onRoundFinished set.
            if (this.owner.controller.turnManager.getState() == GameState.End) {
                this.owner.controller.onRoundFinished();
            }
            // If the card has an effect and the round has not ended, the current player applies
            // it. Any other case goes on with the turn unless the game is back in Init. For
            // example, at End with an effect card, the first test fails and playCurrentTurn runs.
            if (this.owner.cardModel.effect != Effect.NONE
                    && this.owner.controller.turnManager.getState() != GameState.End) {
                this.owner.controller.turnManager.getCurrentPlayer().applyEffect(this.owner.cardModel.effect);
            } else if (this.owner.controller.turnManager.getState() != GameState.Init) {
                this.owner.controller.turnManager.playCurrentTurn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
