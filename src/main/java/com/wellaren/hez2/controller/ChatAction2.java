/*
 * Shows a chat message in the opponent's popup. The message key is looked up through chatManager,
 * and the popup gets either an emoji or localized text depending on the kind of label returned.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.labels.Localized;
import com.wellaren.hez2.cards.labels.Named;
import com.wellaren.hez2.cards.labels.Scored;

class ChatAction2 extends GameAction2 {
        String message;
        final GameGplusController controller;

        ChatAction2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : Chat");
            Named label = controller.chatManager.findItem(message);
            // Scored is tested first, so a label that is both Scored and Localized shows as an
            // emoji, with its score choosing the emoji. A label that is neither, or null, shows
            // nothing.
            if (label instanceof Scored) {
                controller.opponentChatPopup.showEmoji(((Scored) label).getScore());
                controller.opponentChatPopup.show();
            } else if (label instanceof Localized) {
                controller.opponentChatPopup.showText(((Localized) label).getLocalName());
                controller.opponentChatPopup.show();
            }

        }
    }
