/*
 * Picking a player in the players dialog plays the button sound, stores that player's device as
 * the selected one, closes the dialog and connects.
 */
package com.wellaren.hez2.controller;

import android.view.View;
import android.widget.AdapterView;

import com.wellaren.hez2.domain.model.Player;
import com.wellaren.hez2.game.SoundManager;

class PlayerItemClickListener implements AdapterView.OnItemClickListener
{
	final GameBluetoothController controller;

	PlayerItemClickListener(GameBluetoothController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		controller.soundManager.playSound(controller.self(),
				SoundManager.buttonSound);
		// selectedDevice must be set before connectToDevice, which takes no arguments and relies
		// on this field.
		controller.selectedDevice = ((Player) arg0.getItemAtPosition(arg2)).device;
		controller.playersDialog.dismiss();
		controller.connectToDevice();
	}
}
