package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.labels.Localized;
import com.wellaren.hez2.cards.labels.Named;
import com.wellaren.hez2.cards.labels.Scored;

class ChatAction extends GameAction
{
	String text;
	final GameBluetoothController controller;

	ChatAction(GameBluetoothController controller)
	{
		super(controller);
		this.controller = controller;
	}

	@Override
	public void execute()
	{
		Log.i(GameBluetoothController.logTag, "Action : Chat");
		// The name received is looked up in the settings; an unknown name shows no popup. Scored
		// is checked before Localized.
		Named scored = controller.gameSettings.findItem(text);
		if (scored instanceof Scored)
		{
			controller.opponentHandPopup
					.showEmoji(((Scored) scored).getScore());
			controller.opponentHandPopup.show();
		}
		else if (scored instanceof Localized)
		{
			controller.opponentHandPopup
					.showText(((Localized) scored)
							.getLocalName());
			controller.opponentHandPopup.show();
		}
	}
}
