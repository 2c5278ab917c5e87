/*
 * Handles the user's chat picks. Each pick plays the button sound, shows the pick in the user's
 * own popup and sends only its name to the opponent, where ChatAction looks the name up again.
 */
package com.wellaren.hez2.controller;

import com.wellaren.hez2.cards.labels.Localized;
import com.wellaren.hez2.cards.labels.Scored;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.ui.view.ChatSelectionListener;

class MessageListener implements ChatSelectionListener
{
	final GameBluetoothController controller;

	MessageListener(GameBluetoothController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onMessageSelected(Localized message)
	{
		controller.soundManager.playSound(controller.self(),
				SoundManager.buttonSound);
		controller.userChatPopup
				.showText(message.getLocalName());
		controller.userChatPopup.show();
		controller.sendChat(message.getName());
	}

	@Override
	public void onEmojiSelected(Scored emoji)
	{
		controller.soundManager.playSound(controller.self(),
				SoundManager.buttonSound);
		// Emojis are shown by score value and messages by localized text, but both are sent by
		// name.
		controller.userChatPopup.showEmoji(emoji.getScore());
		controller.userChatPopup.show();
		controller.sendChat(emoji.getName());
	}
}
