/*
 * Moves a card from the deck model to applyDrawnCard. Unlike the draw and play actions, it does
 * not call checkDeck.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Card;

class FieldAction2 extends GameAction2 {
        Card card;
        final GameGplusController controller;

        FieldAction2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : Field");
            controller.deck.removeCard(card);
            controller.applyDrawnCard(card);
        }
    }
