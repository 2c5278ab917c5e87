/*
 * Replays a TAKE2 effect. Two draws are added to pendingDraws, so two such actions before a reset
 * give 4. Then the state becomes Effect, the turn manager plays the current turn, and the player
 * now current receives TAKE2.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;

class EffectTake2Action extends GameAction
{
	final GameBluetoothController controller;

	EffectTake2Action(GameBluetoothController controller)
	{
		super(controller);
		this.controller = controller;
	}

	@Override
	public void execute()
	{
		Log.i(GameBluetoothController.logTag, "Action : EffectTake2");
		controller.turnManager.pendingDraws += 2;
		controller.turnManager.setState(GameState.Effect);
		controller.turnManager.playCurrentTurn();
		controller.turnManager.getCurrentPlayer().receiveEffect(Effect.TAKE2);
	}
}
