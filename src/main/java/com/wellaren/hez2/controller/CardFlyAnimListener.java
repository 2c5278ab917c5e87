/*
 * Completes the flight that CardFlyRunnable starts. It hides the overlay and takes the card out of
 * the current player's hand model and hand view. It then puts the card on the played pile and
 * field view, refreshes the counts and suit icon, and ends the round when the turn manager reports
 * End. Unlike CardPlayAnimListener, it applies no card effect and does not finish the turn.
 */
package com.wellaren.hez2.controller;

import android.util.Log;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.cards.Hand;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Animation Callback handler for a played card. Removes card view from
 * hand and updates the field.
 */
class CardFlyAnimListener extends AnimationEndListener
{
	final CardFlyRunnable flyRunnable;

	CardFlyAnimListener(CardFlyRunnable flyRunnable)
	{
		this.flyRunnable = flyRunnable;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		// Any failure goes to the controller's error handler instead of escaping the animation
		// callback.
		try
		{
			Log.d(GameBluetoothController.logTag, "onAnimationEnd");
			flyRunnable.imageView.setVisibility(View.INVISIBLE);
			Hand hand = flyRunnable.controller.turnManager.getCurrentPlayer()
					.getHand();
			Log.w(GameBluetoothController.logTag,
					flyRunnable.controller.turnManager.getCurrentPlayer()
							.getClass().getSimpleName()
							+ " hand size : "
							+ hand.size());
			hand.removeCard(flyRunnable.card);
			flyRunnable.handView
					.removeCardView(flyRunnable.cardView);
			Log.w(GameBluetoothController.logTag,
					flyRunnable.controller.turnManager.getCurrentPlayer()
							.getClass().getSimpleName()
							+ " hand size : "
							+ hand.size());
			flyRunnable.controller.playedPile.addCard(flyRunnable.card);
			flyRunnable.controller.fieldView.addCard(flyRunnable.card);
			flyRunnable.controller.updateCounts();
			flyRunnable.controller.setCardTypeIcon(flyRunnable.card.suit);
			// Clearing finished lets the action queue run play, effect and end-turn actions that
			// were waiting on it.
			flyRunnable.controller.finished = false;
			flyRunnable.cardView.setOnClickListener(null); // disable further
															// click events
			if (flyRunnable.controller.turnManager.getState() == GameState.End)
			{
				flyRunnable.controller.onRoundFinished();
			}
		}
		catch (Exception e)
		{
			flyRunnable.controller.handleError(e);
		}
	}
}
