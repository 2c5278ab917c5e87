/*
 * Tests the home screen's sign-in and invitations, and GameGplusController's games, against
 * StandIn, which records every turn sent per match and lets the test act as the other participant.
 * A turn carries OutgoingMessage bytes whose text is "#"-separated messages such as PLAY-10-Copas
 * or EndTurn. The test asserts on the newest turn sent and injects the other side's turns with
 * StandIn.takeTurn. It always advances time with pump() rather than idle(), because the action
 * queues re-post themselves while animations run. leave() also clears the static current match and
 * score, which would otherwise carry over into the next test in the same process.
 */
package com.wellaren.hez2.controller;

import static com.wellaren.hez2.controller.GameTestSupport.pump;
import static com.wellaren.hez2.controller.GameTestSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.turnbased.StandIn;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.nineoldandroids.animation.ValueAnimator;
import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.game.LeaderboardManager;
import com.wellaren.hez2.game.Score;
import com.wellaren.hez2.ui.view.FlipView;
import com.wellaren.hez2.util.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The online jobs through the Play Games stand-in: sign-in and invitations on the home screen, and
 * games against the other participant, which the test plays with the app's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineGameTest {

    /**
     * Set by each test that opens a game so that leave() can dispose its turn manager; tests that
     * stay on the home screen leave it null.
     */
    GameGplusController c;

    @After
    public void leave() {
        reset(c);
        // Both are static, so without this a match or score from one test would be seen by the
        // next.
        GameGplusController.currentMatch = null;
        Score.score = 0;
    }

    /**
     * Serializes a message text the way the app's own turns are encoded, so the data fed to
     * StandIn.takeTurn reads as a real turn from the other side.
     */
    static byte[] data(String message) {
        OutgoingMessage m = new OutgoingMessage();
        m.message = message;
        return m.toBytes();
    }

    /**
     * Decodes only the newest turn sent on the match and returns its text; if nothing was sent
     * yet, get(-1) throws IndexOutOfBoundsException.
     */
    static String lastSent(String matchId) {
        List<byte[]> sent = StandIn.sent(matchId);
        return OutgoingMessage.parse(sent.get(sent.size() - 1)).message;
    }

    /**
     * Up to 300 pumps of 100 ms, about 30 s of clock time, then a final assert, so a condition
     * that never holds fails with a message instead of looping forever.
     */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            pump(100);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** The other player's turn: its batch, then the turn is the user's. */
    static void peer(String matchId, String batch) {
        // The two-argument takeTurn is used where the turn passes back to the user; the
        // three-argument form with true is used where the other side keeps it. The 1500 ms pump
        // lets the app run the received actions.
        StandIn.takeTurn(matchId, data(batch));
        pump(1500);
    }

    /**
     * The id of the board LeaderboardManager currently uses; scores are submitted and read back
     * under it.
     */
    static String board() {
        return LeaderboardManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentLeaderboard().getId();
    }

    /** The home screen after the tour, signed in; its endless pulses are stopped. */
    static ActivityController<Main> home() {
        // Marks the tour as seen so that Main shows the home screen instead of starting the tour.
        Preferences.put(RuntimeEnvironment.getApplication(), "WHATS_NEW", true);
        ActivityController<Main> home = Robolectric.buildActivity(Main.class).setup();
        ValueAnimator.clearAllAnimations();
        // A short pump lets Main's posted start-up work run, including signing in with StandIn,
        // before a test clicks anything.
        pump(100);
        return home;
    }

    /** Leaves the home screen, which started the online game with this intent, and starts it. */
    static GameGplusController online(ActivityController<Main> home) {
        // Under Robolectric, Main only records the intent it starts; the test reads it and builds
        // the game activity from it itself.
        Intent intent = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertEquals(GameGplusController.class.getName(), intent.getComponent().getClassName());
        // Main is torn down before the game is built, so its work no longer competes for the
        // looper the game's pumps drive.
        home.pause().stop().destroy();
        GameGplusController game = Robolectric.buildActivity(GameGplusController.class, intent).setup().get();
        pump(100);
        return game;
    }

    static GameGplusController fromHomeOnline() {
        ActivityController<Main> home = home();
        home.get().findViewById(R.id.multiplayer).performClick();
        return online(home);
    }

    /** Replaces a seat's hand (0 the user, 1 the other player). */
    static void rig(GameGplusController c, int seat, Card... cards) {
        GameTestSupport.rig(c, new CardClickListener2(c), seat, cards);
    }

    /**
     * Number, then the suit's name: the 10 of Copas becomes "10-Copas", as in the PLAY- and DRAW-
     * messages.
     */
    static String wire(Card card) {
        return card.number + "-" + card.suit;
    }

    /** The round is dealt, its animations over, and the user is to play. */
    static void dealt(GameGplusController c) throws Exception {
        // All four must hold at once: the user's turn, an empty action queue, no draw under way,
        // and five cards in the other hand.
        until(() -> c.turnManager.getState() == GameState.UserTurn && c.actions.isEmpty() && !c.drawing
                && c.turnManager.getPlayer(1).getHand().size() == 5);
    }

    /** An auto-match the other player joins and accepts with its version; returns the match id. */
    static String autoMatch(GameGplusController c, String version) {
        // The auto-match button creates a match that StandIn keeps in auto-matching status, with
        // SEND_INVITATION as the app's first turn, until join() adds the other side.
        c.progressDialog.findViewById(R.id.vs_automatch).performClick();
        pump(100);
        String id = StandIn.latestMatch().getMatchId();
        assertEquals("SEND_INVITATION", lastSent(id));
        assertEquals(TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING, StandIn.match(id).getStatus());
        // The other side sends its version while keeping the turn, then ACCEPT_INVITATION, which
        // passes the turn. The 3 s pump lets the app send its deal.
        StandIn.join(id);
        StandIn.takeTurn(id, data(version), true);
        pump(100);
        StandIn.takeTurn(id, data("ACCEPT_INVITATION"));
        pump(3000);
        return id;
    }

    /**
     * A dealt round, hands rigged to two cards of the field's suit each: the user plays, the other
     * player answers, and the user's second card ends the round either way (win) or the other
     * player's (loss).
     */
    void playRound(String matchId, boolean userWins, boolean chat) throws Exception {
        // The hands are set only once the deal is fully over, so what is set here is what the
        // round goes on from.
        dealt(c);
        Suit suit = c.playedPile.getLastSuit();
        Card[] cards = new Card[4];
        int n = 0;
        // Picks four numbers of the field's suit other than the top card's. For a field 3 of Copas
        // these are the 4, 5, 6 and 10. At most one of the seven numbers is skipped, so four are
        // always found.
        for (int number : new int[]{3, 4, 5, 6, 10, 11, 12}) {
            if (number != c.playedPile.getLastNumber() && n < 4) {
                cards[n++] = c.deck.findCard(number, suit);
            }
        }
        // The user gets cards 0 and 2. The other side gets card 1, plus card 3 when the user is to
        // win. On a loss it holds card 1 alone, so its answer empties its hand and ends the round.
        rig(c, 0, cards[0], cards[2]);
        rig(c, 1, userWins ? new Card[]{cards[1], cards[3]} : new Card[]{cards[1]});
        // The first item of the chat pager's first page is chosen, so CHAT-msg_0 goes out in the
        // same turn as the play, ahead of it.
        if (chat) {
            c.findViewById(R.id.chat_action).performClick();
            pump(100);
            ((AdapterView<?>) ((ViewGroup) c.chatView.getContentView().findViewById(R.id.pager)).getChildAt(0))
                    .performItemClick(null, 0, 0);
        }
        c.userHandView.findCardView(cards[0]).performClick();
        pump(1500);
        // The user's whole turn is one batch: the optional chat, the play, then EndTurn.
        assertEquals((chat ? "CHAT-msg_0#" : "") + "PLAY-" + wire(cards[0]) + "#EndTurn#", lastSent(matchId));
        // The other side answers with CHAT-msg_1 and its card; round 1 then checks that msg_1
        // shows as the second entry of the chat phrases.
        peer(matchId, (chat ? "CHAT-msg_1#" : "") + "PLAY-" + wire(cards[1]) + "#EndTurn#");
        if (userWins) {
            until(() -> c.turnManager.getState() == GameState.UserTurn);
            c.userHandView.findCardView(cards[2]).performClick();
        }
        // Either way the round's end must bring up the result dialog.
        until(() -> c.resultDialog.isShowing());
    }

    @Test
    public void homeSignsInShowsLeaderboardAnswersInvitationsAndSignsOut() throws Exception {
        // The local player and a score of 41 on the current board exist before Main starts, so the
        // sign-in can show the name and load the score.
        StandIn.localPlayer = new Player("local_player", "Ana");
        StandIn.submitScore(board(), StandIn.localPlayer, 41);
        ActivityController<Main> home = home();
        Main main = home.get();
        main.findViewById(R.id.me).performClick();
        Dialog profile = ShadowDialog.getLatestDialog();
        assertEquals("Ana", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_disconnect).getVisibility());
        // Score.getScore reads back the 41 submitted before Main started.
        assertEquals(41, Score.getScore(main));
        profile.findViewById(R.id.close).performClick();

        // The leaderboard button starts StandIn's show-leaderboard action, carrying the current
        // board's id as an extra.
        main.findViewById(R.id.leaderboard).performClick();
        Intent leaderboard = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(StandIn.ACTION_SHOW_LEADERBOARD, leaderboard.getAction());
        assertEquals(board(), leaderboard.getStringExtra("leaderboard_id"));

        // invite() makes an incoming invitation, which Main shows in a popup. No must cancel that
        // match and start nothing.
        String declined = StandIn.invite();
        pump(100);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Other Player", ((TextView) popup.getContentView().findViewById(R.id.oppo_name)).getText().toString());
        popup.getContentView().findViewById(R.id.no).performClick();
        pump(100);
        assertFalse(popup.isShowing());
        assertEquals(TurnBasedMatch.MATCH_STATUS_CANCELED, StandIn.match(declined).getStatus());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        // The same PopupWindow shows the second invitation. Yes stores that match as
        // GameGplusController.currentMatch and starts the online game.
        String accepted = StandIn.invite();
        pump(100);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.yes).performClick();
        pump(100);
        assertEquals(accepted, GameGplusController.currentMatch.getMatchId());
        assertEquals(GameGplusController.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The me button reopens the same profile dialog object, so the earlier reference is reused
        // to sign out. Sign-out disconnects the client, hides the disconnect row and shows the
        // sign-in button.
        main.findViewById(R.id.me).performClick();
        profile.findViewById(R.id.sign_out_button).performClick();
        assertFalse(main.googleApiClient.isConnected());
        assertEquals(View.GONE, profile.findViewById(R.id.layout_disconnect).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.sign_in_button).getVisibility());
        // Back on the home screen later, the user is still signed out.
        home.pause().stop().start().resume();
        // The stop and start in the line above must not sign the user in again.
        pump(100);
        assertFalse(main.googleApiClient.isConnected());
        // While signed out, the multiplayer button starts nothing.
        main.findViewById(R.id.multiplayer).performClick();
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        // Signing in again shows the disconnect row, and the sign-in button becomes INVISIBLE
        // rather than GONE.
        main.findViewById(R.id.sign_in_button).performClick();
        pump(100);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_disconnect).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sign_in_button).getVisibility());

        // A failed sign-in that the user then resolves connects.
        profile.findViewById(R.id.sign_out_button).performClick();
        // With signInFails set the sign-in attempt fails. The flag is then cleared and
        // onActivityResult is called with RESULT_OK and the request code the test passes, which
        // must leave the client connected.
        StandIn.signInFails = true;
        main.findViewById(R.id.sign_in_button).performClick();
        pump(100);
        StandIn.signInFails = false;
        main.onActivityResult(9001, Activity.RESULT_OK, null);
        pump(100);
        assertTrue(main.googleApiClient.isConnected());
        home.pause().stop().destroy();
    }

    @Test
    public void friendSeriesPlayedToItsEndThenRematchAndLeave() throws Exception {
        // The user has 41 and the other player 50 before the game, so the final board can list two
        // rows.
        StandIn.submitScore(board(), StandIn.localPlayer, 41);
        StandIn.submitScore(board(), StandIn.otherPlayer, 50);
        c = fromHomeOnline();
        // The friends button starts StandIn's select-opponents activity for a result, and the test
        // answers it with StandIn's own result intent.
        c.progressDialog.findViewById(R.id.vs_amis).performClick();
        pump(400);
        Intent pick = Shadows.shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(StandIn.ACTION_SELECT_OPPONENTS, pick.getAction());
        Shadows.shadowOf(c).receiveResult(pick, Activity.RESULT_OK, StandIn.selectOpponentsResult());
        pump(100);
        String id = StandIn.latestMatch().getMatchId();
        assertEquals("SEND_INVITATION", lastSent(id));
        assertEquals("Other Player", c.opponentNameText.getText().toString());
        // The other side sends its version while keeping the turn, then accepts, which passes the
        // turn; the app then deals.
        StandIn.takeTurn(id, data("Version:1028"), true);
        pump(100);
        StandIn.takeTurn(id, data("ACCEPT_INVITATION"));
        pump(3000);
        // The deal: the field card, five cards each, the user to play; sent while keeping the turn.
        assertTrue(lastSent(id), lastSent(id).matches(
                "FIELD-[^#]+#(DRAW-[^#]+#){5}SwitchPlayer#(DRAW-[^#]+#){5}SwitchPlayer#ChangeGameState-UserTurn##"));
        assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN, StandIn.match(id).getTurnStatus());

        // Three won rounds make the series 3-0, and only round 1 carries chat.
        for (int round = 1; round <= 3; round++) {
            playRound(id, true, round == 1);
            if (round == 1) {
                String chat = ((TextView) c.opponentChatPopup.getContentView().findViewById(R.id.text)).getText().toString();
                assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.chat_messages)[1], chat);
            }
            // Between rounds, yes asks for the next round, the other side's REVANCHE# follows, and
            // the app's answer is INIT.
            if (round < 3) {
                assertEquals(round + "", c.userScoreText.getText().toString());
                c.resultDialog.getYesButton().performClick();
                peer(id, "REVANCHE#");
                assertEquals("INIT", lastSent(id));
            }
        }
        // Match end, won 3-0 against a friend: one point, submitted, and the board's rows listed.
        assertEquals(42, Score.getScore(c));
        // StandIn.scores maps a board id to each player's Long score, and 41 + 1 = 42 must have
        // been submitted.
        assertEquals(Long.valueOf(42), StandIn.scores.get(board()).get(StandIn.localPlayer));
        ViewGroup rows = (ViewGroup) c.resultDialog.findViewById(R.id.container);
        // Two rows, highest first: the other player's 50, then the user's 42.
        assertEquals(2, rows.getChildCount());
        assertEquals("Other Player", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("42", ((TextView) rows.getChildAt(1).findViewById(R.id.score)).getText().toString());
        // The series is over, so the user's shown score is back to 0.
        assertEquals("0", c.userScoreText.getText().toString());
        // A tap turns the face shown away, before the points' own flip and after it.
        FlipView flip = (FlipView) c.resultDialog.findViewById(R.id.flip_view);
        // 700 ms after a tap the second child is visible. After 5 s more the points' flip has run
        // and the texts read "+1" and "42", and a further tap brings the first child back.
        flip.performClick();
        pump(700);
        assertEquals(View.VISIBLE, flip.getChildAt(1).getVisibility());
        pump(5000);
        assertEquals("+1", ((TextView) c.resultDialog.findViewById(R.id.match_score_txt)).getText().toString());
        assertEquals("42", ((TextView) c.resultDialog.findViewById(R.id.new_score_txt)).getText().toString());
        flip.performClick();
        pump(700);
        assertEquals(View.VISIBLE, flip.getChildAt(0).getVisibility());

        // Rematch: both ask, the winner deals again.
        int sent = StandIn.sent(id).size();
        // Exactly two more turns go out after the rematch is agreed, the last of them the user's
        // new deal.
        c.resultDialog.getYesButton().performClick();
        peer(id, "REVANCHE#");
        dealt(c);
        assertEquals(sent + 2, StandIn.sent(id).size());
        assertTrue(lastSent(id).startsWith("FIELD-"));

        // Leaving through the exit dialog must cancel the match in StandIn and start Main.
        c.onBackPressed();
        c.exitDialog.getYesButton().performClick();
        pump(100);
        assertEquals(TurnBasedMatch.MATCH_STATUS_CANCELED, StandIn.match(id).getStatus());
        assertEquals(Main.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invitedGameDealtByTheInviterPlayedThenLeftByIt() throws Exception {
        // No game exists yet: the invitation arrives on the home screen, yes starts the game, and
        // online() builds it from Main's intent.
        ActivityController<Main> home = home();
        String id = StandIn.invite();
        pump(100);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.yes).performClick();
        pump(100);
        c = online(home);
        // The invited app sends its version as its first turn and ACCEPT_INVITATION last, then
        // waits on the other side's turn.
        pump(2500);
        assertEquals("Version:1028", OutgoingMessage.parse(StandIn.sent(id).get(0)).message);
        assertEquals("ACCEPT_INVITATION", lastSent(id));
        assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN, StandIn.match(id).getTurnStatus());

        // The inviter deals, itself first, and keeps the turn to play.
        StandIn.takeTurn(id, data("Version:1028"), true);
        pump(100);
        // The deal: the field 4 of Copas, five DRAW lines for the inviter, SwitchPlayer, five for
        // the user, SwitchPlayer, then UserTurn in the sender's terms. The receiving app is
        // therefore left Computing, waiting for the inviter's play.
        StandIn.takeTurn(id, data("FIELD-4-Copas#DRAW-5-Copas#DRAW-3-Oros#DRAW-4-Oros#DRAW-5-Oros#DRAW-6-Oros#SwitchPlayer#"
                + "DRAW-10-Copas#DRAW-11-Copas#DRAW-3-Espadas#DRAW-4-Espadas#DRAW-5-Espadas#SwitchPlayer#"
                + "ChangeGameState-UserTurn##"), true);
        pump(6000);
        // The 11 of Copas is in the second group of five, so that group became the user's hand.
        assertEquals(c.deck.findCard(4, Suit.Copas), c.playedPile.getCards().get(0));
        assertTrue(c.turnManager.getPlayer(0).getHand().getCards().contains(c.deck.findCard(11, Suit.Copas)));
        assertEquals(5, c.turnManager.getPlayer(1).getHand().size());
        assertEquals(GameState.Computing, c.turnManager.getState());

        // The inviter plays its 5 of Copas, and the user answers on the suit with the 10 of Copas.
        peer(id, "PLAY-5-Copas#EndTurn#");
        until(() -> c.turnManager.getState() == GameState.UserTurn);
        assertEquals(Suit.Copas, c.playedPile.getLastSuit());
        assertEquals(5, c.playedPile.getLastNumber());
        c.userHandView.findCardView(c.deck.findCard(10, Suit.Copas)).performClick();
        pump(1500);
        assertEquals("PLAY-10-Copas#EndTurn#", lastSent(id));
        // The other side drew the 6 of Copas, so its hand is back to 5: one card played, one
        // drawn.
        peer(id, "DRAW-6-Copas#EndTurn#");
        until(() -> c.turnManager.getState() == GameState.UserTurn);
        assertEquals(5, c.turnManager.getPlayer(1).getHand().size());
        // A deck tap draws for the user. The hand is 5 dealt, minus the 10 played, plus the new
        // card at index 4, and that card is the one the sent DRAW names.
        c.deckView.performClick();
        pump(1500);
        List<Card> hand = c.turnManager.getPlayer(0).getHand().getCards();
        assertEquals("DRAW-" + wire(hand.get(4)) + "#EndTurn#", lastSent(id));
        assertEquals(GameState.Computing, c.turnManager.getState());

        // StandIn.leave makes the other side quit. The progress dialog then shows who left, and
        // its valid button returns to Main.
        StandIn.leave(id);
        pump(100);
        assertTrue(c.progressDialog.isShowing());
        assertEquals("Other Player left the match.", c.statusText.getText().toString());
        c.progressDialog.findViewById(R.id.valid).performClick();
        pump(100);
        assertEquals(Main.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoMatchGameLostThenRevengeAsked() throws Exception {
        c = fromHomeOnline();
        // The other side has accepted, so the app as dealer has already sent a deal starting with
        // FIELD-.
        String id = autoMatch(c, "Version:1028");
        assertTrue(lastSent(id), lastSent(id).startsWith("FIELD-"));
        assertEquals("Other Player", c.opponentNameText.getText().toString());

        // At 0-2 with the network gone, the lost round ends the match and its scores go back to 0.
        c.setScores(0, 2, 3);
        // A null active network makes the connectivity check find no network.
        Shadows.shadowOf(c.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        playRound(id, false, false);
        // After the lost final round the yes button shows R.string.revenge, and the opponent's
        // shown score is already 0.
        assertEquals(c.getString(R.string.revenge), c.resultDialog.getYesButton().getText().toString());
        assertEquals("0", c.opponentScoreText.getText().toString());
        c.resultDialog.getYesButton().performClick();
        pump(100);
        assertEquals("REVANCHE#", lastSent(id));
        // The winner agrees and will deal: the user waits for its cards.
        StandIn.takeTurn(id, data("INIT"), true);
        // A pump of 1000 ms lets the app apply the other side's INIT.
        pump(1000);
        assertFalse(c.resultDialog.isShowing());
        assertTrue(c.progressDialog.isShowing());
        assertEquals(GameState.Init, c.turnManager.getState());
        // Init with an empty hand: the winner's FIELD batch has not arrived yet.
        assertEquals(0, c.turnManager.getPlayer(0).getHand().size());
    }

    @Test
    public void friendWhoseProfileDoesNotLoadIsStillInvited() {
        c = fromHomeOnline();
        c.progressDialog.findViewById(R.id.vs_amis).performClick();
        pump(400);
        Intent pick = Shadows.shadowOf(c).getNextStartedActivityForResult().intent;
        // An id StandIn has no profile for; the invitation must still be sent.
        ArrayList<String> players = new ArrayList<>(List.of("unknown_player"));
        Shadows.shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("players", players));
        pump(100);
        assertEquals("SEND_INVITATION", lastSent(StandIn.latestMatch().getMatchId()));
    }

    @Test
    public void failedSignInOnTheOnlineScreenIsShown() {
        StandIn.signInFails = true;
        // Built without an intent from Main. With signInFails set, a single pump is enough for the
        // sign-in error dialog to show.
        c = Robolectric.buildActivity(GameGplusController.class).setup().get();
        pump(100);
        assertEquals(c.getString(R.string.signin_other_error),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void autoMatchWithoutOpponentGivesUpAfterItsTimeout() throws Exception {
        c = fromHomeOnline();
        c.progressDialog.findViewById(R.id.vs_automatch).performClick();
        // At 29 s of clock time the match is still auto-matching. Within 2 s more it is cancelled,
        // and both choice buttons show again.
        pump(29000);
        String id = StandIn.latestMatch().getMatchId();
        assertEquals(TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING, StandIn.match(id).getStatus());
        pump(2000);
        assertEquals(TurnBasedMatch.MATCH_STATUS_CANCELED, StandIn.match(id).getStatus());
        assertEquals(View.VISIBLE, c.autoMatchButton.getVisibility());
        assertEquals(View.VISIBLE, c.vsFriendsButton.getVisibility());
    }
}
