/*
 * Each test starts an offline series of three with the user to play, empties the played pile and
 * puts the 5 of Copas on top. Then it sets both hands to chosen cards and taps a card, the deck or
 * the suit dialog. tap() idles 2 s after the click, which is enough here for the computer's reply,
 * so the asserts that follow expect the user's turn again. card() looks cards up in the game's
 * deck, so assertSame compares the very objects the game moves.
 */
package com.wellaren.hez2.controller;

import static com.wellaren.hez2.controller.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.domain.database.DatabaseManager;
import com.wellaren.hez2.domain.model.MatchState;
import com.wellaren.hez2.game.GameState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The rules the offline game rests on, each from a rigged deal: follow the suit or the number,
 * REST, TAKE2 stacking, JUDGE, the deck refilled from the pile, the end of a series.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineRulesTest {

    GameController c;

    @Before
    public void dealSeriesOfThree() {
        c = startOffline(0);
        assertTrue(c.turnManager.isUserTurn());
        c.playedPile.clear();
        top(5, Suit.Copas);
    }

    @After
    public void leave() {
        reset(c);
    }

    /**
     * Adds a deck card to the pile without taking it out of the deck; rig() is what removes its
     * cards from the deck.
     */
    void top(int number, Suit suit) {
        c.playedPile.addCard(card(number, suit));
    }

    Card card(int number, Suit suit) {
        return GameTestSupport.card(c, number, suit);
    }

    void assertUserTurn() {
        assertTrue(c.turnManager.isUserTurn());
        assertEquals(GameState.UserTurn, c.turnManager.getState());
    }

    @Test
    public void onlyACardOfTheSuitOrNumberIsPlayedAndTheComputerDrawsWithoutOne() {
        top(4, Suit.Espadas);
        rig(c, 0, card(6, Suit.Oros), card(4, Suit.Copas), card(5, Suit.Espadas));
        rig(c, 1, card(3, Suit.Bastos), card(12, Suit.Bastos));
        // The 6 of Oros matches neither Espadas nor 4, so the tap is refused: the hand keeps 3
        // cards and the 4 of Espadas stays on top.
        tap(c, card(6, Suit.Oros));
        assertEquals(3, c.turnManager.getPlayer(0).getHand().size());
        assertSame(card(4, Suit.Espadas), c.playedPile.getCards().get(c.playedPile.getCards().size() - 1));
        assertUserTurn();
        // The 4 of Copas follows by number. The computer holds only the 3 and 12 of Bastos, so it
        // cannot follow and draws, going from 2 cards to 3.
        tap(c, card(4, Suit.Copas));
        assertEquals(Suit.Copas, c.playedPile.getLastSuit());
        assertEquals(3, c.turnManager.getPlayer(1).getHand().size());
        assertUserTurn();
    }

    @Test
    public void restSkipsTheNextPlayerUnlessAnswered() {
        rig(c, 0, card(1, Suit.Copas), card(1, Suit.Espadas), card(6, Suit.Copas));
        rig(c, 1, card(10, Suit.Bastos), card(11, Suit.Bastos));
        // The 1 is REST. With no 1 and no Copas to answer, the computer is skipped and keeps its 2
        // cards, and the user plays again.
        tap(c, card(1, Suit.Copas));
        assertEquals(2, c.turnManager.getPlayer(1).getHand().size());
        assertUserTurn();
        // The computer now gets the 1 of Oros so that it can answer the next REST.
        rig(c, 1, card(1, Suit.Oros), card(10, Suit.Bastos));
        // After this the user holds 1 card of the original 3. The computer still counts 2 after
        // playing its ace, so it drew once before the turn came back.
        tap(c, card(1, Suit.Espadas));
        // The computer answered with its REST, so the user is skipped and the computer plays on.
        assertEquals(1, c.playedPile.getLastNumber());
        assertEquals(Suit.Oros, c.playedPile.getLastSuit());
        assertEquals(1, c.turnManager.getPlayer(0).getHand().size());
        assertEquals(2, c.turnManager.getPlayer(1).getHand().size());
        assertUserTurn();
    }

    @Test
    public void take2StacksWhenAnsweredAndIsDrawnOtherwise() {
        rig(c, 0, card(2, Suit.Copas), card(6, Suit.Oros));
        rig(c, 1, card(2, Suit.Oros), card(11, Suit.Bastos));
        // 2 is TAKE2, and the computer stacks its 2 of Oros. The user goes from 2 cards to 1 by
        // playing, then draws 4 for the two stacked 2s, making 5. pendingDraws is back to 0 once
        // those draws are done, and the longer idle lets them finish.
        tap(c, card(2, Suit.Copas));
        idle(5000);
        assertEquals(5, c.turnManager.getPlayer(0).getHand().size());
        assertEquals(0, c.turnManager.pendingDraws);
        assertEquals(2, c.turnManager.getPlayer(1).getHand().size());
        assertUserTurn();
    }

    @Test
    public void judgeLetsItsPlayerChooseTheSuit() {
        rig(c, 0, card(7, Suit.Copas), card(6, Suit.Copas), card(10, Suit.Espadas));
        rig(c, 1, card(10, Suit.Bastos), card(4, Suit.Oros), card(7, Suit.Espadas), card(3, Suit.Bastos), card(5, Suit.Bastos));
        // 7 is JUDGE, so playing it must open the suit dialog for the user.
        tap(c, card(7, Suit.Copas));
        assertNotNull(suitDialog());
        // The dialog's items follow Suit's declaration order, so ordinal() picks Oros. The
        // computer must then follow Oros, and its only Oros is the 4.
        Shadows.shadowOf(suitDialog()).clickOnItem(Suit.Oros.ordinal());
        idle(2000);
        assertSame(card(4, Suit.Oros), c.playedPile.getCards().get(c.playedPile.getCards().size() - 1));
        assertUserTurn();
        // After that 4 the computer holds the 10, 3 and 5 of Bastos and the 7 of Espadas, and the
        // user's 4 of Espadas follows by number.
        rig(c, 0, card(4, Suit.Espadas), card(10, Suit.Copas));
        tap(c, card(4, Suit.Espadas));
        // The computer answers with its 7 and asks for Bastos, the suit it holds most of.
        assertEquals(7, c.playedPile.getLastNumber());
        assertEquals(Suit.Bastos, c.playedPile.getLastSuit());
        assertUserTurn();
    }

    @Test
    public void emptyDeckIsRefilledFromThePileButItsTopCard() {
        // These four cards move from the deck onto the pile above the 5 of Copas, so the pile
        // holds five cards with the 3 of Copas on top.
        for (Card card : new Card[]{card(6, Suit.Bastos), card(6, Suit.Oros), card(3, Suit.Oros), card(3, Suit.Copas)}) {
            c.deck.removeCard(card);
            c.playedPile.addCard(card);
        }
        rig(c, 0, card(11, Suit.Espadas), card(12, Suit.Espadas));
        rig(c, 1, card(3, Suit.Bastos), card(12, Suit.Oros));
        // The one card left to draw is none of the cards above.
        while (c.deck.countRemaining() > 1) {
            c.deck.drawCard(c);
        }
        // The user draws the last card, so the hand becomes 3. The pile's five cards except the
        // top go back into the deck, giving 4 there and 1 on the pile. The computer then plays its
        // 3 of Bastos on the 3 of Copas, making the pile 2, and the deck counter shows "4".
        c.deckView.performClick();
        idle(3000);
        assertEquals(3, c.turnManager.getPlayer(0).getHand().size());
        assertEquals(4, c.deck.countRemaining());
        assertEquals(2, c.playedPile.getCards().size());
        assertEquals("4", ((TextView) c.findViewById(R.id.deck_count)).getText().toString());
    }

    @Test
    public void openingCardHasAnEffectWhenOnlySuchCardsAreLeft() throws Exception {
        // Takes these seven numbers out of the deck in every suit, so only cards of other numbers
        // remain to be drawn.
        for (Suit suit : Suit.values()) {
            for (int number : new int[]{3, 4, 5, 6, 10, 11, 12}) {
                c.deck.removeCard(card(number, suit));
            }
        }
        Card[] drawn = new Card[1];
        // The draw runs on a daemon thread and is joined for at most 5 s. A draw that never
        // returns makes the null check fail and does not hold the JVM open.
        Thread draw = new Thread(() -> drawn[0] = c.deck.drawCard(c, Effect.JUDGE, Effect.REST, Effect.TAKE2));
        draw.setDaemon(true);
        draw.start();
        draw.join(5000);
        assertNotNull(drawn[0]);
        assertNotEquals(Effect.NONE, drawn[0].effect);
    }

    @Test
    public void seriesEndsWhenAScoreReachesItsNumberOfMatches() throws Exception {
        // The user leads 2 to 1 in a series of three, so one more win ends the series.
        c.setScores(2, 1, 3);
        // A single card that follows the 5 of Copas by number empties the user's hand, which ends
        // the round.
        rig(c, 0, card(5, Suit.Oros));
        tap(c, card(5, Suit.Oros));
        assertTrue(c.resultDialog.isShowing());
        assertEquals(MatchState.Win, c.matchGroup.getMatchState());
        // At the end of a series the yes button shows R.string.rejouer.
        assertEquals(c.getString(R.string.rejouer), c.resultDialog.getYesButton().getText().toString());
        final DatabaseManager db = DatabaseManager.getInstance(c);
        waitFor(() -> db.getGroupStats(3).wins == 1);
        // Yes after a finished series sets the scores back to 0 and reopens the dialog for the
        // series length, instead of dealing the next round.
        c.resultDialog.getYesButton().performClick();
        assertEquals(0, c.userScore);
        assertTrue(c.matchesDialog.isShowing());
        assertFalse(c.resultDialog.isShowing());
    }
}
