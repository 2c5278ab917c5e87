/*
 * The four suits, in the order Deck lays out its cards.
 */
package com.wellaren.hez2.cards;

public enum Suit {
    Copas, Espadas, Bastos, Oros
}
