/*
 * Tapping the deck calls the controller's turn-timeout handler only in UserTurn, or in Effect when
 * the last played effect is neither TAKE2 nor REST. Because of that final state test,
 * BluetoothComputing and PreEffect never pass.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;

class DeckClickListener implements View.OnClickListener
{
	final GameBluetoothController controller;
	
	DeckClickListener(GameBluetoothController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v)
	{
		if (controller.turnManager.getState() != GameState.BluetoothComputing
				&& (controller.turnManager.getState() != GameState.PreEffect)
				&& !(controller.turnManager.getState() == GameState.Effect && (controller.playedPile
						.getLastEffect() == Effect.TAKE2 || controller.playedPile
						.getLastEffect() == Effect.REST))
				&& (controller.turnManager.getState() == GameState.UserTurn || controller.turnManager
						.getState() == GameState.Effect))
		{
			controller.onTurnTimeout();
		}
	}
}
