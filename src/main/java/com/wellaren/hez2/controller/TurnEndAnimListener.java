package com.wellaren.hez2.controller;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Animation callback for a shown hand. Continues while draws are pending,
 * otherwise hands the turn back to the user.
 */
class TurnEndAnimListener extends AnimationEndListener
{
	final GameBluetoothController controller;
	final SimpleHandView view;

	TurnEndAnimListener(GameBluetoothController controller, SimpleHandView view)
	{
		this.controller = controller;
		this.view = view;
	}

	/**
	 * Runs after a drawn hand is shown. While drawnCount is below pendingDraws another draw
	 * follows; otherwise play returns to the user and both counters reset to zero.
	 */
	@Override
	public void onAnimationEnd(Animator animation)
	{
		try
		{
			controller.deckStub.setVisibility(View.GONE);
			view.revealLastCard();
			controller.drawing = false;
			// For example, with pendingDraws 2, draws continue at drawnCount 0 and 1 and stop at
			// 2.
			if (controller.drawnCount < controller.turnManager.pendingDraws)
			{
				controller.onEffectApplied();
			}
			else
			{
				controller.turnManager.setState(GameState.UserTurn);
				controller.onPhaseChanged(GameState.UserTurn);
				controller.finishTurn();
				controller.drawnCount = 0;
				controller.turnManager.pendingDraws = 0;
				controller.sendTake2Done();
				controller.finished = false;
			}
		}
		catch (Exception e)
		{
			controller.handleError(e);
		}
	}
}
