/*
 * Finishes a card's flight once its animation ends. It hides the flying image and removes the card
 * from the current player's model hand and from the hand view. It then puts the card on the played
 * pile and the field and refreshes the suit icon and counts. Every value it uses comes from the
 * CardFlyRunnable3 that started the animation.
 */
package com.wellaren.hez2.controller;

import android.util.Log;
import android.view.View;

import com.wellaren.hez2.cards.Hand;
import com.wellaren.hez2.game.GameState;
import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

class CardFlyAnimListener3 extends AnimationEndListener {
        final CardFlyRunnable3 runnable;

        CardFlyAnimListener3(CardFlyRunnable3 runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            try {
                Log.d(GameGplusController.TAG, "onAnimationEnd");
                // Hiding the flying image leaves the card that the field view adds below as the
                // one on screen.
                runnable.cardImage.setVisibility(View.INVISIBLE);
                final Hand hand = runnable.controller.turnManager.getCurrentPlayer().getHand();
                Log.w(GameGplusController.TAG, runnable.controller.turnManager.getCurrentPlayer().getClass().getSimpleName() + " hand size : " + hand.size());
                // The hand size is logged before and after removal, so the log shows whether
                // removeCard actually dropped the card.
                hand.removeCard(runnable.cardModel);
                runnable.hand.removeCardView(runnable.card);
                Log.w(GameGplusController.TAG, runnable.controller.turnManager.getCurrentPlayer().getClass().getSimpleName() + " hand size : " + hand.size());
                // The model pile and the field view are both updated, so the two stay in step.
                runnable.controller.playedPile.addCard(runnable.cardModel);
                runnable.controller.fieldView.addCard(runnable.cardModel);
                runnable.controller.setCardTypeIcon(runnable.cardModel.suit);
                runnable.controller.updateCounts();
                // Clearing finished releases the actions that ActionQueueProcessor holds back
                // while it is set.
                runnable.controller.finished = false;
                // Dropping the click listener stops the removed card view from being played again.
                runnable.card.setOnClickListener(null);
                // A round that ended on this card is closed only now, after the card is on the
                // pile.
                if (runnable.controller.turnManager.getState() == GameState.End) {
                    runnable.controller.onRoundFinished();
                }
            } catch (Exception e) {
            }
        }
    }
