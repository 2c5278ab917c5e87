/*
 * Cancelling the dialog this listener is attached to plays the button sound, then sends the player
 * back to the menu through the controller.
 */
package com.wellaren.hez2.controller;

import android.content.DialogInterface;

import com.wellaren.hez2.game.SoundManager;

class CancelDialogListener implements DialogInterface.OnCancelListener
{
	final GameBluetoothController controller;

	CancelDialogListener(GameBluetoothController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		controller.soundManager.playSound(controller.self(),
				SoundManager.buttonSound);
		controller.exitToMenu();
	}
}
