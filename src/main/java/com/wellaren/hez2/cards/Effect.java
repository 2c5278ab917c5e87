/*
 * Card effects; NONE marks cards that Deck.effectOf gives no special effect.
 */
package com.wellaren.hez2.cards;

public enum Effect {
    NONE, REST, TAKE2, JUDGE
}
