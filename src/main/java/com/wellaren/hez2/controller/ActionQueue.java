/*
 * Schedules one pass over the controller's message queue by posting with zero delay to a Handler
 * on the calling thread's looper.
 */
package com.wellaren.hez2.controller;

import android.os.Handler;

class ActionQueue
{
	final GameBluetoothController controller;

	ActionQueue(GameBluetoothController controller)
	{
		this.controller = controller;
	}

	public void runQueue()
	{
		new Handler().postDelayed(new ActionQueueRunnable(this), 0L);
	}
}
