/*
 * Builds one shared list of 40 cards and tracks which list positions are out of play by index.
 * getInstance must run first, because it fills the static card list from resources and
 * preferences. drawCard, releaseCards and removeCard then move indices in and out of drawnIndices,
 * and canDraw and countRemaining read its size. reset clears only the index lists, so cards and
 * their effects keep the values read at first load.
 */
package com.wellaren.hez2.cards;

import android.content.Context;
import android.util.Log;

import com.wellaren.hez2.R;
import com.wellaren.hez2.util.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Deck
 */

public class Deck {

    /**
     * Singleton; creating it is what triggers the one-time card load.
     */
    private static Deck instance;

    // Indices of the cards already drawn
    private List<Integer> drawnIndices = new ArrayList<Integer>();

    private List<Integer> pendingIndices = new ArrayList<Integer>();

    //List of cards

    private static List<Card> cards = new ArrayList<Card>();
    private final static String TAG = Deck.class.getSimpleName();

    private Deck() {
    }

    /**
     * The first call loads the cards before building the instance; later calls ignore the context,
     * so effect settings changed afterwards are not reapplied.
     */
    public static Deck getInstance(Context context) {
        if(instance == null) {
            loadCards(context);
            instance = new Deck();
        }
        return instance;
    }

    /**
     * Makes every card drawable again; the static card list and its effects are kept as loaded.
     */
    public void reset() {
        drawnIndices = new ArrayList<Integer>();
        pendingIndices = new ArrayList<Integer>();
    }

    /**
     * The limit of 40 equals the number of cards loadCards builds: 4 suits times the 10 numbers
     * 1–7 and 10–12.
     */
    public boolean canDraw() {
        return drawnIndices.size() < 40;
    }

    public int countRemaining() {
        return 40 - drawnIndices.size();
    }

    /**
     * Numbers run 1 to 12 with 8 and 9 skipped: after 7 is added the counter becomes 8 and jumps
     * to 10. That gives ten cards per suit in suit order, so index = suit ordinal × 10 + position
     * in suit. For example, Espadas 10 is at 1 × 10 + 7 = 17.
     */
    private static void loadCards(Context context) {

        //Loads the cards in a deck
        for (Suit suit : Suit.values()) {
            int number = 1;
            while (number <= 12) {
                Card card = new Card();

                card.number = number;
                card.suit = suit;

                card.smallImage = loadImageId(context, number, "s", suit);
                card.mediumImage = loadImageId(context, number, "m", suit);

                card.effect = effectOf(context, number);

                cards.add(card);
                number = number + 1;

                if (number == 8) {
                    //skip 8 and 9
                    number = 10;
                }
            }
        }
    }

    /**
     * Builds a drawable name such as s_copas_3 from the size prefix, the lowercased suit and the
     * number. getIdentifier yields 0 when no such resource exists, and then the card back image is
     * used instead.
     */
    private static int loadImageId(Context context, int number, String size, Suit suit) {
        int id = context.getResources().getIdentifier(size + "_"
                + suit.name().toLowerCase() + "_" + number, "drawable", context.getPackageName());
        if (id == 0)
            id = R.drawable.s_back;

        return id;
    }

    /**
     * Each effect number comes from Preferences under its key, with the resource integer passed as
     * the second argument. The if-chain gives REST priority over TAKE2, and TAKE2 over JUDGE, when
     * two settings share a number.
     */
    private static Effect effectOf(Context context, int number) {

        Effect effect = Effect.NONE;

        int restCardNumber = Preferences.getInt(context, "EFFECT_REST", context.getResources().getInteger(R.integer.effect_rest_card_number));
        int take2CardNumber = Preferences.getInt(context, "EFFECT_TAKE2", context.getResources().getInteger(R.integer.effect_take2_card_number));
        int judgeCardNumber = Preferences.getInt(context, "EFFECT_JUDGE", context.getResources().getInteger(R.integer.effect_judge_card_number));

        if (number == restCardNumber)
            effect = Effect.REST;
        else if (number == take2CardNumber)
            effect = Effect.TAKE2;
        else if (number == judgeCardNumber)
            effect = Effect.JUDGE;

        return effect;
    }

    /** Draws a random card from the Deck
     * @return Card
     */
    public Card drawCard(Context context, Effect... avoid) {

        // Stays null when the deck is exhausted, and that null is what callers receive.
        Card card = null;

        if (canDraw()) {

            card = new Card();

            // When every undrawn card has an avoided effect, none is avoided.
            boolean avoidable = false;
            // Scans every card once: avoidable ends true if at least one undrawn card has an
            // effect outside avoid. Example: if only REST cards are left and avoid = {REST}, it
            // stays false and the restriction is dropped, so the loop below can still finish.
            for (int i = 0; i < cards.size(); i++) {
                avoidable |= !drawnIndices.contains(i) && !Arrays.asList(avoid).contains(cards.get(i).effect);
            }
            if (!avoidable) {
                avoid = new Effect[0];
            }

            boolean gotCard = false;
            // Rejection sampling: each pass picks a uniform index in [0, cards.size()), and drawn
            // or avoided picks just retry. The check above makes sure at least one acceptable
            // index exists.
            while(!gotCard) {

                // Picks random indices until one is undrawn and has no avoided effect.
                int index = (int) (Math.random() * cards.size());

                if (!drawnIndices.contains(index)) {

                    card = cards.get(index);

                    boolean avoidEffect = false;
                    for (Effect e : avoid) {

                        if (card.effect == e) {
                            avoidEffect = true;
                            break;
                        }
                    }

                    if (!avoidEffect) {
                        gotCard = true;
                        // Recording the index is what keeps the card out of later draws and lowers
                        // countRemaining.
                        drawnIndices.add(index);
                    }
                }
            }
        }

        return card;
    }

    /**
     * Puts the given cards back into the deck.
     * @param cards cards to release
     */
    public void releaseCards(List<Card> cards) {

        // Null input leaves the deck unchanged.
        if(cards != null) {

            List<Integer> released = new ArrayList<Integer>();

            for(Card c : cards) {
                // indexOf matches through Card.equals, that is by number and suit. A card not in
                // the deck gives -1, which matches nothing in drawnIndices. The parameter shadows
                // the static list, hence this.cards.
                int cardIndex = this.cards.indexOf(c);
                released.add(cardIndex);
            }

            // removeAll drops every occurrence of each released index.
            drawnIndices.removeAll(released);
        }
    }

    /** Retrieves a specific card
     * @param number
     * @param suit
     * @return
     */
    public Card findCard(int number, Suit suit) {

        // A blank Card is returned when nothing matches, so callers get number 0 and a null suit
        // rather than null.
        Card card = new Card();
        for(Card c : cards) {

            if (c.number == number && c.suit == suit) {
                card = c;
                break;
            }
        }

        Log.v(TAG, "Deck get card " + card.number + "-" + card.suit);
        return card;
    }

    public void removeCard(Card card) {

        // Marks a card as out of play without drawing it; the check on drawnIndices records each
        // index only once, so countRemaining stays correct.
        if(cards.contains(card)) {
            if(!drawnIndices.contains(cards.indexOf(card)))
                drawnIndices.add(cards.indexOf(card));
        }
    }
}
