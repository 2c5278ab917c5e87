/*
 * Replays a REST effect from the remote device. The state goes to Effect, the turn manager plays
 * the current turn, and then whoever is current receives REST. getCurrentPlayer is read only after
 * playCurrentTurn.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;

class EffectRestAction extends GameAction
{
	final GameBluetoothController controller;

	EffectRestAction(GameBluetoothController controller)
	{
		super(controller);
		this.controller = controller;
	}

	@Override
	public void execute()
	{
		Log.i(GameBluetoothController.logTag, "Action : EffectRest");
		controller.turnManager.setState(GameState.Effect);
		controller.turnManager.playCurrentTurn();
		controller.turnManager.getCurrentPlayer().receiveEffect(Effect.REST);
	}
}
