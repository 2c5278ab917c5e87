package com.wellaren.hez2.cards;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand is a list of cards
 */

public class Hand {

    /**
     * Cards kept in the order they were added.
     */
    private List<Card> cards;

    public Hand() {

        cards = new ArrayList<Card>();
    }

    public int size() {
        return cards.size();
    }

    /**
     * @param suit
     * @return Boolean : if suit is in a hand
     */
    public boolean containsSuit(Suit suit) {

        boolean s = false;

        for(Card card : cards) {
            if(card.suit == suit) {
                s = true;
                break;
            }
        }

        return s;
    }

    /**
     * @param number
     * @return Boolean : if card value is in a hand
     */
    public boolean containsNumber(int number) {

        boolean n = false;

        for(Card c : cards) {
            if(c.number == number) {
                n = true;
                break;
            }
        }

        return n;
    }

    /**
     * @param effect
     * @return List of Suit with EffectCard
     */
    public List<Suit> hasSuitsWithEffect(Effect effect) {

        // Suits come back in enum order: Copas, Espadas, Bastos, Oros.
        List<Suit> suits = new ArrayList<Suit>();

        for (Suit suit : Suit.values()) {

            if (hasEffectCard(effect, suit)) {
                suits.add(suit);
            }
        }

        return suits;
    }

    /**
     * @param effect
     * @param suit
     * @return Boolean : if card with Effect and Suit
     */
    public boolean hasEffectCard(Effect effect, Suit suit) {

        boolean s = false;

        for (Card card : cards) {
            if (card.effect == effect && card.suit == suit) {
                s = true;
                break;
            }
        }

        return s;
    }

    /** Returns the first card of the given suit, or null
     * @param suit
     * @return
     */
    public Card getCardOfSuit(Suit suit) {

        if(containsSuit(suit)) {
            for(Card c : cards) {
                if(c.suit == suit)
                    return c;
            }
        }
        return null;
    }

    /**
     * Returns the first card with that number, or null.
     */
    public Card getCardOfNumber(int number) {

        if(containsNumber(number)) {
            for(Card c : cards) {
                if(c.number == number)
                    return c;
            }
        }
        return null;
    }

    /** Returns all cards of a number in a hand
     * @param number
     * @return
     */
    public List<Card> getCardsOfNumber(int number) {

        // Always returns a list, empty when no card matches.
        List<Card> hand = new ArrayList<Card>();

        if (containsNumber(number)) {

            for (Card card : getCards()) {

                if (card.number == number)
                    hand.add(card);
            }
        }

        return hand;
    }

    /** Returns a LIST of all cards of a suit in a hand (BASTOS for example)
     * @param suit
     * @return
     */
    public List<Card> getCardsOfSuit(Suit suit) {

        List<Card> hand = new ArrayList<Card>();

        if (containsSuit(suit)) {

            for (Card card : getCards()) {

                if (card.suit == suit)
                    hand.add(card);
            }
        }

        return hand;
    }

    public List<Card> getCards() {
        return cards;
    }

    /**
     * @param c to add in hand
     */
    public void addCard(Card c) {
        cards.add(c);
    }

    /**
     * @param c to remove from hand
     */
    public void removeCard(Card c) {
        // Removes the first card equal by number and suit.
        cards.remove(c);
    }
}
