package com.wellaren.hez2.controller;

/**
 * Refills the empty deck with the played cards, all but the top one of the pile.
 */
class DeckRefillRunnable implements Runnable {

    final BaseGameController controller;

    DeckRefillRunnable(BaseGameController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The top card stays on the pile, so the suit and number to follow survive the refill.
        controller.deck.releaseCards(controller.playedPile.removeAllButLast());
        controller.deckView.setDeckIcon();
        controller.updateCounts();
    }
}
