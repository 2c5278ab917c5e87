/*
 * Ends a card's flight to the field. The card moves from the current player's hand to the played
 * pile and field view, and the suit icon and counts are updated. After that, exactly one of three
 * things follows: the round ends, the card's effect goes to the current player, or the turn
 * finishes.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Animation Callback handler for a played card. Removes card view from
 * hand and applies the effect of the card.
 */
class CardPlayAnimListener extends AnimationEndListener
{
	final CardMoveRunnable moveRunnable;

	CardPlayAnimListener(CardMoveRunnable moveRunnable)
	{
		this.moveRunnable = moveRunnable;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		try
		{
			moveRunnable.imageView.setVisibility(View.INVISIBLE);
			moveRunnable.controller.turnManager.getCurrentPlayer().getHand()
					.removeCard(moveRunnable.card);
			moveRunnable.handView
					.removeCardView(moveRunnable.cardView);
			moveRunnable.controller.playedPile.addCard(moveRunnable.card);
			moveRunnable.controller.fieldView.addCard(moveRunnable.card);
			moveRunnable.controller.setCardTypeIcon(moveRunnable.card.suit);

			moveRunnable.controller.updateCounts();
			// Clearing finished unblocks the play, effect and end-turn actions held back in the
			// action queue.
			moveRunnable.controller.finished = false;
			moveRunnable.cardView.setOnClickListener(null); // disable further
															// click events
			if (moveRunnable.controller.turnManager.getState() == GameState.End)
			{
				moveRunnable.controller.onRoundFinished();
			}

			// An effect is applied only if the round did not just end; in the End state the round
			// handler above has already run.
			if (moveRunnable.card.effect != Effect.NONE
					&& moveRunnable.controller.turnManager.getState() != GameState.End)
			{
				moveRunnable.controller.turnManager.getCurrentPlayer()
						.applyEffect(moveRunnable.card.effect);
			}
			else
			{
				// Without an effect, the turn is finished in every state except Init.
				if (moveRunnable.controller.turnManager.getState() != GameState.Init)
				{
					moveRunnable.controller.finishTurn();
				}
			}
		}
		catch (Exception e)
		{
			moveRunnable.controller.handleError(e);
		}
	}
}
