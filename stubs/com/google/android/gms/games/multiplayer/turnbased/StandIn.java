// Part of the stand-ins for Google Play services (no registry here serves them), not a copy of any
// Google type: the in-memory Play Games service behind GoogleApiClient, Players, Leaderboards,
// Invitations and TurnBasedMultiplayer, with what a test needs to play the other participant.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static state shared by all clients: the local player (the app's user), one other player a test
 * acts for, leaderboard scores, the registered listeners and the matches by id. What the test does
 * as the other player reaches the app's listeners posted to the main thread. reset() between tests.
 */
public final class StandIn {
    /** Action of the intent from TurnBasedMultiplayer.getSelectOpponentsIntent. */
    public static final String ACTION_SELECT_OPPONENTS = "standin.games.SELECT_OPPONENTS";
    /** Action of the intent from Leaderboards.getLeaderboardIntent (extras "leaderboard_id", "time_span"). */
    public static final String ACTION_SHOW_LEADERBOARD = "standin.games.SHOW_LEADERBOARD";

    /** When set, GoogleApiClient.connect() ends in onConnectionFailed. */
    public static boolean signInFails;
    /** The signed-in user; a test may replace it (before connecting) to set the name. */
    public static Player localPlayer = new Player("local_player", "Local Player");
    /** The other participant, played by a test. */
    public static Player otherPlayer = new Player("other_player", "Other Player");
    /** Best score of each player, by leaderboard id. */
    public static final Map<String, Map<Player, Long>> scores = new HashMap<String, Map<Player, Long>>();
    /** The app's registered listeners, null when none. */
    public static OnTurnBasedMatchUpdateReceivedListener matchListener;
    public static OnInvitationReceivedListener invitationListener;

    private static final Map<String, TurnBasedMatch> matches = new LinkedHashMap<String, TurnBasedMatch>();

    private StandIn() {
    }

    /**
     * Back to a signed-out start: default players, no scores, listeners or matches.
     */
    public static void reset() {
        signInFails = false;
        localPlayer = new Player("local_player", "Local Player");
        otherPlayer = new Player("other_player", "Other Player");
        scores.clear();
        matchListener = null;
        invitationListener = null;
        matches.clear();
    }

    /**
     * The local or the other player with this id, or null.
     */
    public static Player player(String playerId) {
        if (localPlayer.getPlayerId().equals(playerId)) {
            return localPlayer;
        }
        if (otherPlayer.getPlayerId().equals(playerId)) {
            return otherPlayer;
        }
        return null;
    }

    static TurnBasedMatch newMatch(Player creator) {
        TurnBasedMatch match = new TurnBasedMatch("match_" + (matches.size() + 1), creator);
        matches.put(match.matchId, match);
        return match;
    }

    public static TurnBasedMatch match(String matchId) {
        return matches.get(matchId);
    }

    /**
     * The match created last (by the app or the test), or null.
     */
    public static TurnBasedMatch latestMatch() {
        TurnBasedMatch latest = null;
        for (TurnBasedMatch match : matches.values()) {
            latest = match;
        }
        return latest;
    }

    /**
     * The data of each takeTurn the local player made in this match, in order.
     */
    public static List<byte[]> sent(String matchId) {
        return matches.get(matchId).sent;
    }

    /**
     * Keeps the player's best score on the board.
     */
    public static void submitScore(String leaderboardId, Player player, long score) {
        Map<Player, Long> board = scores.get(leaderboardId);
        if (board == null) {
            board = new LinkedHashMap<Player, Long>();
            scores.put(leaderboardId, board);
        }
        Long best = board.get(player);
        if (best == null || score > best) {
            board.put(player, score);
        }
    }

    /**
     * What the opponent picker returns when the user picks the other player: a "players" list.
     */
    public static Intent selectOpponentsResult() {
        ArrayList<String> players = new ArrayList<String>();
        players.add(otherPlayer.getPlayerId());
        return new Intent().putStringArrayListExtra("players", players);
    }

    /**
     * The other player creates a match, invites the local player and leaves the first turn to it;
     * the invitation listener gets onInvitationReceived. Returns the match (= invitation) id.
     */
    public static String invite() {
        TurnBasedMatch match = newMatch(otherPlayer);
        match.pendingParticipantId = match.addParticipant(localPlayer);
        match.localInvited = true;
        final Invitation invitation = new Invitation(match.matchId, match.participants.get(0));
        post(new Runnable() {
            @Override
            public void run() {
                if (invitationListener != null) {
                    invitationListener.onInvitationReceived(invitation);
                }
            }
        });
        return match.matchId;
    }

    /**
     * The other player accepts the local player's invitation or takes a free auto-match seat; a
     * turn left to auto-match (null) becomes the other player's. Nobody is told.
     */
    public static void join(String matchId) {
        TurnBasedMatch match = matches.get(matchId);
        if (match.getParticipantId(otherPlayer.getPlayerId()) == null) {
            String participantId = match.addParticipant(otherPlayer);
            match.availableAutoMatchSlots = Math.max(0, match.availableAutoMatchSlots - 1);
            if (match.pendingParticipantId == null) {
                match.pendingParticipantId = participantId;
            }
        }
        if (match.status == TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING) {
            match.status = TurnBasedMatch.MATCH_STATUS_ACTIVE;
        }
    }

    /**
     * The other player takes a turn with this data and passes it to the local player.
     */
    public static void takeTurn(String matchId, byte[] data) {
        takeTurn(matchId, data, false);
    }

    /**
     * As takeTurn(matchId, data), but with keepTurn the other player keeps the turn. The match
     * listener gets onTurnBasedMatchReceived either way.
     */
    public static void takeTurn(String matchId, byte[] data, boolean keepTurn) {
        TurnBasedMatch match = matches.get(matchId);
        match.data = data;
        match.pendingParticipantId = match.getParticipantId(
                (keepTurn ? otherPlayer : localPlayer).getPlayerId());
        matchChanged(match);
    }

    /**
     * The other player cancels the match; the match listener is told.
     */
    public static void cancel(String matchId) {
        TurnBasedMatch match = matches.get(matchId);
        match.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
        match.description = otherPlayer.getDisplayName() + " cancelled the match.";
        matchChanged(match);
    }

    /**
     * The other player leaves; with one player left the match is cancelled and the listener told.
     */
    public static void leave(String matchId) {
        TurnBasedMatch match = matches.get(matchId);
        match.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
        match.description = otherPlayer.getDisplayName() + " left the match.";
        matchChanged(match);
    }

    private static void matchChanged(final TurnBasedMatch match) {
        post(new Runnable() {
            @Override
            public void run() {
                if (matchListener != null) {
                    matchListener.onTurnBasedMatchReceived(match);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
