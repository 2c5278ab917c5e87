/*
 * Plain playing card whose equality compares only number and suit, so indexOf and contains lookups
 * ignore effect and image ids.
 */
package com.wellaren.hez2.cards;

public class Card {

    public Effect effect;
    public Suit suit;
    public int number;
    public int smallImage, mediumImage;

    @Override
    public boolean equals(Object o) {
        if(o instanceof Card) {
            Card card = ((Card) o);
            return card.number == number && card.suit == suit;
        }
        return false;
    }

    @Override
    public String toString() {
        return "(" + number + ", " + suit + ")";
    }
}
