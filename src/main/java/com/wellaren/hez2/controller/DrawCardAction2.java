/*
 * Replays a card draw: the card leaves the shared deck model, checkDeck runs on the smaller deck,
 * and onCardDrawnOnce receives the card.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Card;

class DrawCardAction2 extends GameAction2 {
        Card card;
        final GameGplusController controller;

        DrawCardAction2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : DrawCard");
            // The deck is updated before the controller callbacks, so they see the card already
            // gone.
            controller.deck.removeCard(card);
            controller.checkDeck();
            controller.onCardDrawnOnce(card);
        }
    }
