/*
 * Relays the chat pager adapter's message and emoji selections to the owning ChatPagerView's
 * listener, and drops them while no listener is set.
 */
package com.wellaren.hez2.ui.view;

import com.wellaren.hez2.cards.labels.Localized;
import com.wellaren.hez2.cards.labels.Scored;
import com.wellaren.hez2.ui.view.chat.ChatPagerCallback;

class ChatPagerForwarder implements ChatPagerCallback {
    final ChatPagerView owner;

    ChatPagerForwarder(ChatPagerView owner) {
        this.owner = owner;
    }

    @Override
    public void onMessageSelected(Localized chatMessage) {
        // The owner's field is read at each event, so a listener set after construction still gets
        // later selections.
        if (owner.listener != null)
            owner.listener.onMessageSelected(chatMessage);
    }

    @Override
    public void onEmojiSelected(Scored emoji) {
        if (owner.listener != null)
            owner.listener.onEmojiSelected(emoji);
    }
}
