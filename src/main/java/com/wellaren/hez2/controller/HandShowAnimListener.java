package com.wellaren.hez2.controller;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Animation callback handler for a shown hand.
 */
class HandShowAnimListener extends AnimationEndListener
{
	final GameBluetoothController controller;
	final SimpleHandView view;

	HandShowAnimListener(GameBluetoothController controller, SimpleHandView view)
	{
		this.controller = controller;
		this.view = view;
	}

	/**
	 * Runs once the hand display has finished: hides the deck stub, drains pending Bluetooth
	 * events, then starts a new turn if the game is still in Init, otherwise ends the current one.
	 */
	@Override
	public void onAnimationEnd(Animator animation)
	{
		try
		{
			controller.deckStub.setVisibility(View.GONE);
			view.revealLastCard();
			// Cleared before runQueue() so that queued draw actions, which wait while drawing is
			// set, can run.
			controller.drawing = false;
			controller.actionQueue.runQueue();
			if (controller.turnManager.getState() == GameState.Init)
			{
				controller.handleTurn();
			}
			else
			{
				controller.finishTurn();
			}
		}
		catch (Exception e)
		{
			controller.handleError(e);
		}
	}
}
