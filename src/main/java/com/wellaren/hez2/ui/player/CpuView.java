package com.wellaren.hez2.ui.player;

import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.cards.Hand;
import com.wellaren.hez2.cards.PlayedPile;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.controller.BaseGameController;

/**
 * The computer: plays a card of the pile's suit, else one of its number, preferring a card with
 * an effect, and draws when it has neither; after a JUDGE it asks for the suit it holds most of.
 */
public class CpuView extends GameEngine {

    public CpuView(BaseGameController controller) {
        super(controller);
    }

    @Override
    public void play() {
        if (!replayNextMove()) {
            Card card = chooseCard();
            if (card != null) {
                controller.onCardSelected(card);
            } else {
                // No playable card: the turn is handled as a timeout.
                controller.onTurnTimeout();
            }
        }
    }

    private Card chooseCard() {
        Hand hand = getHand();
        PlayedPile pile = PlayedPile.getInstance();
        Suit suit = pile.getLastSuit();
        // Effect cards come first, in the order TAKE2, REST, JUDGE, and only among cards of the
        // pile's suit.
        for (Effect effect : new Effect[]{Effect.TAKE2, Effect.REST, Effect.JUDGE}) {
            if (hand.hasEffectCard(effect, suit)) {
                for (Card card : hand.getCardsOfSuit(suit)) {
                    if (card.effect == effect) {
                        return card;
                    }
                }
            }
        }
        Card card = hand.getCardOfSuit(suit);
        // A null result means neither suit nor number matches.
        return card != null ? card : hand.getCardOfNumber(pile.getLastNumber());
    }

    @Override
    protected void answerEffect(Card card) {
        // The computer answers at once, with no tap to wait for.
        controller.onCardSelected(card);
    }

    @Override
    protected void chooseSuit() {
        // Starts from the pile's suit and replaces it only on a strictly larger count. On a tie
        // the pile's suit is kept, or else the first suit in Suit.values() order.
        Suit best = PlayedPile.getInstance().getLastSuit();
        for (Suit suit : Suit.values()) {
            if (getHand().getCardsOfSuit(suit).size() > getHand().getCardsOfSuit(best).size()) {
                best = suit;
            }
        }
        controller.onSuitChosen(best);
    }
}
