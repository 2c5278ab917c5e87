/*
 * Replays a card play: the card leaves the deck model, checkDeck runs, and onOpponentCardSelected
 * receives the card.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Card;

class PlayAction2 extends GameAction2 {
        Card card;
        final GameGplusController controller;

        PlayAction2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : Play");
            controller.deck.removeCard(card);
            controller.checkDeck();
            controller.onOpponentCardSelected(card);
        }
    }
