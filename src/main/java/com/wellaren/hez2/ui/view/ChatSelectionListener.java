/*
 * Receives what the user picked in the chat pager, either a message or an emoji.
 */
package com.wellaren.hez2.ui.view;

import com.wellaren.hez2.cards.labels.Localized;
import com.wellaren.hez2.cards.labels.Scored;

public interface ChatSelectionListener {
    void onMessageSelected(Localized chatMessage);
    void onEmojiSelected(Scored emojiChat);
}
