/*
 * Reacts to a choice in the chat picker. It plays the button sound, shows the choice in the user's
 * own chat popup, and sends its name to the opponent. A text message shows its localized text on
 * this device, while an emoji is shown by its score value.
 */
package com.wellaren.hez2.controller;

import com.wellaren.hez2.cards.labels.Localized;
import com.wellaren.hez2.cards.labels.Scored;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.ui.view.ChatSelectionListener;

class MessageListener2 implements ChatSelectionListener {

    final ChatClickListener parent;
    
    MessageListener2(ChatClickListener parent){
        this.parent=parent;
    }
    
    @Override
    public void onMessageSelected(Localized message) {
        parent.controller.soundManager.playSound(parent.controller.self(), SoundManager.buttonSound);
        parent.controller.userChatPopup.showText(message.getLocalName());
        parent.controller.userChatPopup.show();
        parent.controller.sendChat(message.getName());
    }

    @Override
    public void onEmojiSelected(Scored scored) {
        parent.controller.soundManager.playSound(parent.controller.self(), SoundManager.buttonSound);
        parent.controller.userChatPopup.showEmoji(scored.getScore());
        parent.controller.userChatPopup.show();
        parent.controller.sendChat(scored.getName());
    }

}
