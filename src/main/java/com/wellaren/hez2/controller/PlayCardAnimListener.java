/*
 * Completes a card play when its animation ends. The card moves from the current player's hand and
 * hand view to the played pile and the field, and the suit icon and counts are refreshed. The turn
 * then either ends or the card's effect is applied.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;
import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

    class PlayCardAnimListener extends AnimationEndListener {
        final CardFlyRunnable2 runnable;

        PlayCardAnimListener(CardFlyRunnable2 runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            try {
                runnable.image.setVisibility(View.INVISIBLE);
                runnable.controller.turnManager.getCurrentPlayer().getHand().removeCard(runnable.cardModel);
                runnable.handView.removeCardView(runnable.card);
                runnable.controller.playedPile.addCard(runnable.cardModel);
                runnable.controller.fieldView.addCard(runnable.cardModel);
                runnable.controller.setCardTypeIcon(runnable.cardModel.suit);
                runnable.controller.updateCounts();
                // Clearing finished lets ActionQueueProcessor run the actions it was holding back.
                runnable.controller.finished = false;
                runnable.card.setOnClickListener(null);
                if (runnable.controller.turnManager.getState() == GameState.End) {
                    runnable.controller.onRoundFinished();
                }
                // A card with no effect, or one that ended the round, goes to endTurnIfNeeded
                // unless the state is Init. Any other card has its effect applied by the current
                // player, and the turn is not ended here. For example, a TAKE2 card in a running
                // round reaches applyEffect, while a plain card ends the turn.
                if (runnable.cardModel.effect == Effect.NONE || runnable.controller.turnManager.getState() == GameState.End) {
                    if (runnable.controller.turnManager.getState() != GameState.Init) {
                        runnable.controller.endTurnIfNeeded();
                    }
                    return;
                }
                runnable.controller.turnManager.getCurrentPlayer().applyEffect(runnable.cardModel.effect);
            } catch (Exception e) {
            }
        }
    }
