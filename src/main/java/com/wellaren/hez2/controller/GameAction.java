/*
 * Base for queued remote actions; the queue runner calls execute and then removes the action.
 */
package com.wellaren.hez2.controller;

abstract class GameAction
{
	final GameBluetoothController controller;

	GameAction(GameBluetoothController controller)
	{
		this.controller = controller;
	}

	public abstract void execute();
}
