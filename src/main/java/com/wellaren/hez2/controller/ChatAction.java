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
		// The name received is looked up in the chat manager; an unknown name shows no popup. Scored
		// is checked before Localized.
		Named label = controller.chatManager.findItem(text);
		if (label instanceof Scored)
		{
			controller.opponentChatPopup
					.showEmoji(((Scored) label).getScore());
			controller.opponentChatPopup.show();
		}
		else if (label instanceof Localized)
		{
			controller.opponentChatPopup
					.showText(((Localized) label)
							.getLocalName());
			controller.opponentChatPopup.show();
		}
	}
}
