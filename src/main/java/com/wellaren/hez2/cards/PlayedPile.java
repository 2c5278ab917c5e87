/*
 * Singleton record of the cards played this round, in play order, plus the number, suit and effect
 * of the latest one. setLastSuit can override the remembered suit without adding a card. clear
 * empties the list but keeps the last values. removeAllButLast returns null when one card or none
 * is on the pile. Otherwise it returns the earlier cards and keeps only the top card on the pile.
 * Example: pile [A, B, C] returns [A, B] and leaves [C].
 */
package com.wellaren.hez2.cards;

import java.util.ArrayList;
import java.util.List;

public class PlayedPile {

    private static PlayedPile instance;

    private List<Card> cards = new ArrayList<Card>();

    private Suit lastSuit;
    private int lastNumber;
    private Effect lastEffect;

    private PlayedPile() {
    }

    public static PlayedPile getInstance() {
        if(instance == null)
            instance = new PlayedPile();
        return instance;
    }

    public void clear() {
        cards = new ArrayList<Card>();
    }

    public void addCard(Card card) {
        cards.add(card);
        lastNumber = card.number;
        lastSuit = card.suit;
        lastEffect = card.effect;
    }

    public List<Card> removeAllButLast() {

        List<Card> all = null;

        if (cards.size() > 1) {

            Card last = cards.get(cards.size() - 1);
            all = new ArrayList<Card>(cards);
            all.remove(last);

            cards.clear();
            cards.add(last);
        }
        return all;
    }

    public Suit getLastSuit() {
        return lastSuit;
    }

    public void setLastSuit(Suit suit) {
        lastSuit = suit;
    }

    public int getLastNumber() {
        return lastNumber;
    }

    public List<Card> getCards() {
        return cards;
    }

    public Effect getLastEffect() {
        return lastEffect;
    }
}
