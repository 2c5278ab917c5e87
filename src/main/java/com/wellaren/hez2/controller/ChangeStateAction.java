/*
 * Queued state change from the remote device. Only a UserTurn request is acted on: it becomes
 * UserTurn or Computing, depending on whose turn the turn manager reports. Every other state is
 * ignored.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.game.GameState;

class ChangeStateAction extends GameAction
{
	GameState state;
	final GameBluetoothController controller;

	ChangeStateAction(GameBluetoothController controller)
	{
		super(controller);
		this.controller = controller;
	}

	@Override
	public void execute()
	{
		Log.i(GameBluetoothController.logTag, "Action : ChangeGameState");
		if (state == GameState.UserTurn)
		{
			controller.turnManager
					.setState(controller.turnManager.isUserTurn() ? GameState.UserTurn
							: GameState.Computing);
		}
	}
}
