/*
 * Replays the remote player's end of turn through playCurrentTurn; the queue holds it back while
 * finished is set.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

class EndTurnAction extends GameAction
{
	final GameBluetoothController controller;

	EndTurnAction(GameBluetoothController controller)
	{
		super(controller);
		this.controller = controller;
	}

	@Override
	public void execute()
	{
		Log.i(GameBluetoothController.logTag, "Action : EndTurn");
		controller.turnManager.playCurrentTurn();
	}
}
