package com.wellaren.hez2.controller;

import static com.wellaren.hez2.controller.GameTestSupport.pump;
import static com.wellaren.hez2.controller.GameTestSupport.reset;
import static com.wellaren.hez2.controller.OnlineGameTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.multiplayer.turnbased.StandIn;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.game.GameState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * What the online game's messages rest on: a match with no data, the dispatch of each wire text
 * to its action, the version check that picks how the dealer deals, and the effect cards across
 * the wire.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMessagesTest {

    /**
     * Null in noDataGivesAnEmptyMessage, which builds no activity; leave() still hands it to
     * reset.
     */
    GameGplusController c;

    @After
    public void leave() {
        reset(c);
        // currentMatch is static, so a match left by one test would otherwise carry into the next.
        GameGplusController.currentMatch = null;
    }

    /** A match with no data yet: the only path that no game here takes. */
    @Test
    public void noDataGivesAnEmptyMessage() {
        OutgoingMessage none = OutgoingMessage.parse(null);
        assertEquals("", none.message);
        assertEquals(0, none.count);
        assertNull(none.type);
    }

    /** Runs the handler on one wire text and returns the action it queued, or null. */
    GameAction2 dispatch(String text) {
        // Compares the queue size before and after, so a text that queues nothing gives null even
        // while earlier actions stay queued.
        int before = c.actions.size();
        new MessageHandler(c, text).run();
        return c.actions.size() == before ? null : c.actions.get(c.actions.size() - 1);
    }

    @Test
    public void eachWireTextQueuesItsAction() {
        c = Robolectric.buildActivity(GameGplusController.class).setup().get();
        // A wire text is a keyword, then arguments after dashes; a card is its number and suit, as
        // in FIELD-4-Copas.
        assertTrue(dispatch("SwitchPlayer") instanceof SwitchPlayerAction2);
        assertTrue(dispatch("EndTurn") instanceof EndTurnAction2);
        assertEquals(GameState.UserTurn, ((ChangeStateAction2) dispatch("ChangeGameState-UserTurn")).state);
        assertEquals(Suit.Oros, ((EffectJudgeAction2) dispatch("JUDGE-Oros")).suit);
        assertTrue(dispatch("TAKE2") instanceof EffectTake2Action2);
        assertTrue(dispatch("REST") instanceof EffectRestAction2);
        assertTrue(dispatch("QUIT") instanceof QuitAction2);
        assertTrue(dispatch("REVANCHE") instanceof RevancheAction);
        assertEquals("msg_3", ((ChatAction2) dispatch("CHAT-msg_3")).message);
        assertEquals("Bob", ((PlayerNameAction) dispatch("PlayerName-Bob")).name);
        // A card text resolves to the deck's own card, so equals against findCard matches it.
        assertEquals(c.deck.findCard(4, Suit.Copas), ((FieldAction2) dispatch("FIELD-4-Copas")).card);
        assertEquals(c.deck.findCard(12, Suit.Bastos), ((DrawCardAction2) dispatch("DRAW-12-Bastos")).card);
        assertEquals(c.deck.findCard(2, Suit.Espadas), ((PlayAction2) dispatch("PLAY-2-Espadas")).card);

        // The end of a TAKE2 penalty only clears the count; malformed or unknown texts are dropped.
        c.turnManager.pendingDraws = 4;
        assertNull(dispatch("TAKE2_DONE"));
        assertEquals(0, c.turnManager.pendingDraws);
        assertNull(dispatch("PLAY-x-Copas"));
        assertNull(dispatch("MOVE-3-Copas"));
        assertNull(dispatch(""));
    }

    @Test
    public void olderPeerVersionGetsTheOldDealSentWithTheFirstMove() throws Exception {
        c = fromHomeOnline();
        // The peer announces 1027, one below the 1028 this side sends back, so the dealer falls
        // back to the old deal.
        String id = autoMatch(c, "Version:1027");
        // Lets the deal run through before the hands are counted.
        pump(5000);
        // Dealt card by card on this side, nothing sent yet.
        assertEquals(GameState.UserTurn, c.turnManager.getState());
        assertEquals(5, c.turnManager.getPlayer(0).getHand().size());
        assertEquals(5, c.turnManager.getPlayer(1).getHand().size());
        assertEquals("Version:1028", lastSent(id));
        // The first move, a draw from the deck, sends the whole old deal in one message.
        c.deckView.performClick();
        pump(1500);
        // Texts end with '#'. The field card, five draws then a switch for each hand, then the
        // user's turn, its draw and its end.
        assertTrue(lastSent(id), lastSent(id).matches("FIELD-[^#]+#(DRAW-[^#]+#){5}SwitchPlayer#(DRAW-[^#]+#){5}SwitchPlayer#"
                + "ChangeGameState-UserTurn#DRAW-[^#]+#EndTurn#"));
    }

    /**
     * Each effect card both ways, from rigged hands: the field's suit s for the user, the others
     * o, t, u. TAKE2 makes the other side draw two, REST gives the player another turn, JUDGE names
     * the suit.
     */
    @Test
    public void effectsPassBetweenThePlayers() throws Exception {
        c = fromHomeOnline();
        String id = autoMatch(c, "Version:1028");
        dealt(c);
        Suit s = c.playedPile.getLastSuit();
        // The three suits other than the field's, in enum order.
        Suit[] others = new Suit[3];
        int n = 0;
        for (Suit suit : Suit.values()) {
            if (suit != s) {
                others[n++] = suit;
            }
        }
        Suit o = others[0], t = others[1], u = others[2];
        // Numbers 2, 1 and 7 are the TAKE2, REST and JUDGE cards, as the texts sent below show.
        Card take2 = c.deck.findCard(2, s), rest = c.deck.findCard(1, s), judge = c.deck.findCard(7, s);
        rig(c, 0, take2, rest, judge, c.deck.findCard(12, u));
        rig(c, 1, c.deck.findCard(2, o), c.deck.findCard(7, o), c.deck.findCard(1, t), c.deck.findCard(3, o));

        c.userHandView.findCardView(take2).performClick();
        pump(1500);
        assertEquals("PLAY-2-" + s + "#TAKE2#", lastSent(id));
        // The peer answers the TAKE2 by drawing two and handing the turn back.
        peer(id, "DRAW-4-" + o + "#DRAW-5-" + o + "#ChangeGameState-UserTurn#TAKE2_DONE#EndTurn#");
        // Its 4 rigged cards plus the 2 drawn make 6.
        assertEquals(6, c.turnManager.getPlayer(1).getHand().size());
        assertEquals(GameState.UserTurn, c.turnManager.getState());

        c.userHandView.findCardView(rest).performClick();
        pump(1500);
        assertEquals("PLAY-1-" + s + "#REST#", lastSent(id));
        // REST makes the peer only hand the turn back, so the user plays again.
        peer(id, "ChangeGameState-UserTurn#EndTurn#");
        assertEquals(GameState.UserTurn, c.turnManager.getState());

        c.userHandView.findCardView(judge).performClick();
        pump(1500);
        // The dialog lists suits in enum order, so the ordinal picks suit o.
        Shadows.shadowOf(GameTestSupport.suitDialog()).clickOnItem(o.ordinal());
        pump(500);
        // Unlike TAKE2 and REST, a JUDGE ends the turn in the same message.
        assertEquals("PLAY-7-" + s + "#JUDGE-" + o + "#EndTurn#", lastSent(id));

        // The user has no TAKE2 to answer with: two cards drawn, the turn passed back.
        peer(id, "PLAY-2-" + o + "#TAKE2#");
        pump(2000);
        assertTrue(lastSent(id), lastSent(id).matches("DRAW-[^#]+#DRAW-[^#]+#ChangeGameState-UserTurn#TAKE2_DONE#EndTurn#"));
        // 4 rigged cards, less the 3 played, plus the 2 drawn: 3.
        assertEquals(3, c.turnManager.getPlayer(0).getHand().size());
        assertEquals(GameState.Computing, c.turnManager.getState());

        peer(id, "PLAY-7-" + o + "#JUDGE-" + t + "#EndTurn#");
        // The judged suit t now rules, though the 7 played was of o.
        assertEquals(t, c.playedPile.getLastSuit());
        rig(c, 0, c.deck.findCard(3, t), c.deck.findCard(12, u));
        c.userHandView.findCardView(c.deck.findCard(3, t)).performClick();
        pump(1500);
        // The user has no REST: the turn goes back to the other player.
        peer(id, "PLAY-1-" + t + "#REST#");
        assertEquals("ChangeGameState-UserTurn#EndTurn#", lastSent(id));
        assertEquals(GameState.Computing, c.turnManager.getState());

        // Two cards drawn for a TAKE2, a 1 and a 5, then the other player's REST: the user is to
        // answer it, and the drawn 5 is refused.
        rig(c, 1, c.deck.findCard(2, t), c.deck.findCard(1, o), c.deck.findCard(3, o));
        // Takes every card of these numbers, in every suit, out of the deck. Only the 5 and 1 of u
        // are put back, so the two TAKE2 draws are exactly those.
        for (Suit suit : Suit.values()) {
            for (int number : new int[]{1, 2, 3, 4, 5, 6, 7, 10, 11, 12}) {
                c.deck.removeCard(c.deck.findCard(number, suit));
            }
        }
        Card plain = c.deck.findCard(5, u);
        c.deck.releaseCards(Arrays.asList(plain, c.deck.findCard(1, u)));
        peer(id, "PLAY-2-" + t + "#TAKE2#");
        pump(2000);
        peer(id, "PLAY-1-" + o + "#REST#");
        assertEquals(GameState.Effect, c.turnManager.getState());
        String sent = lastSent(id);
        c.userHandView.findCardView(plain).performClick();
        pump(1500);
        // Nothing new was sent, so the refused card produced no move.
        assertEquals(sent, lastSent(id));
        assertEquals(GameState.Effect, c.turnManager.getState());
    }
}
