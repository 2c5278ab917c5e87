package com.wellaren.hez2.ui.view.chat;

import com.wellaren.hez2.cards.labels.Localized;
import com.wellaren.hez2.cards.labels.Scored;

/**
 * Receives the message or emoji picked on a ChatPagerAdapter page.
 */
public interface ChatPagerCallback {
    /**
     * Each pick calls exactly one of these, before the popup is dismissed.
     */
    void onMessageSelected(Localized chatMessage);
    void onEmojiSelected(Scored emoji);
}
