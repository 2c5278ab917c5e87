/*
 * Card click handler that accepts a play only in UserTurn or Effect. It moves the state to
 * Computing first, so repeated taps are ignored until the state changes back.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.CardView;

/**
 * {@link View.OnClickListener} to handle card play.
 */
class Take2CardClickListener implements View.OnClickListener
{
	final GameBluetoothController controller;

	Take2CardClickListener(GameBluetoothController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View v)
	{
		if (controller.turnManager.getState() == GameState.UserTurn
				|| controller.turnManager.getState() == GameState.Effect)
		{
			controller.turnManager.setState(GameState.Computing);
			controller.onUserCardChosen((CardView) v);
		}
	}
}
