// Stand-in for Google Play services' TurnBasedMultiplayer (no registry here serves it): the local
// player's side of the in-memory match store, StandIn.
package com.google.android.gms.games.multiplayer.turnbased;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Changes take effect in StandIn at once; results (status 0, 6501 for an unknown match id, 6502
 * for a match the local player is only invited to)
 * arrive through their callback, posted to the main thread. The local player's own changes are
 * not echoed to its match listener.
 */
public class TurnBasedMultiplayer {
    private static final int STATUS_UNKNOWN_MATCH = 6501;
    private static final int STATUS_NOT_PARTICIPANT = 6502;

    public void registerMatchUpdateListener(GoogleApiClient client,
                                            OnTurnBasedMatchUpdateReceivedListener listener) {
        StandIn.matchListener = listener;
    }

    public void unregisterMatchUpdateListener(GoogleApiClient client) {
        StandIn.matchListener = null;
    }

    /**
     * The picker's answer, which a test feeds back, is StandIn.selectOpponentsResult().
     */
    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers,
                                           boolean allowAutomatch) {
        // minPlayers, maxPlayers and allowAutomatch are dropped here, while Play Games passes them
        // to its picker.
        return new Intent(StandIn.ACTION_SELECT_OPPONENTS);
    }

    /**
     * The local player creates the match and has the first turn; invited players are seated
     * after it, and auto-match criteria open "max_automatch_players" free seats.
     */
    public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client,
                                                          TurnBasedMatchConfig config) {
        TurnBasedMatch match = StandIn.newMatch(StandIn.localPlayer);
        for (String playerId : config.invitedPlayerIds) {
            match.addParticipant(StandIn.player(playerId));
        }
        if (config.autoMatchCriteria != null) {
            match.availableAutoMatchSlots = config.autoMatchCriteria.getInt("max_automatch_players");
        }
        return new PendingResult<InitiateMatchResult>(new InitiateMatchResult(new Status(0), match));
    }

    /**
     * The invitation id is the match id.
     */
    public PendingResult<InitiateMatchResult> acceptInvitation(GoogleApiClient client,
                                                               String invitationId) {
        TurnBasedMatch match = StandIn.match(invitationId);
        if (match != null) {
            match.localInvited = false;
        }
        return new PendingResult<InitiateMatchResult>(new InitiateMatchResult(status(match), match));
    }

    /**
     * A null pending participant leaves the turn to the next auto-matched player.
     */
    public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId,
                                                     byte[] matchData, String pendingParticipantId) {
        TurnBasedMatch match = StandIn.match(matchId);
        if (match != null) {
            match.data = matchData;
            match.sent.add(matchData);
            match.pendingParticipantId = pendingParticipantId;
            if (pendingParticipantId == null && match.availableAutoMatchSlots > 0) {
                match.status = TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING;
            }
        }
        return new PendingResult<UpdateMatchResult>(new UpdateMatchResult(status(match)));
    }

    /**
     * Only a participant cancels: a match the local player is still invited to stays as it is.
     */
    public PendingResult<CancelMatchResult> cancelMatch(GoogleApiClient client, String matchId) {
        TurnBasedMatch match = StandIn.match(matchId);
        if (match != null && match.localInvited) {
            return new PendingResult<CancelMatchResult>(new CancelMatchResult(new Status(STATUS_NOT_PARTICIPANT)));
        }
        if (match != null) {
            match.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
        }
        return new PendingResult<CancelMatchResult>(new CancelMatchResult(status(match)));
    }

    /**
     * With two players, a declined invitation cancels the match.
     */
    public void declineInvitation(GoogleApiClient client, String invitationId) {
        TurnBasedMatch match = StandIn.match(invitationId);
        if (match != null && match.localInvited) {
            match.localInvited = false;
            match.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
        }
    }

    /**
     * With two players, leaving cancels the match.
     */
    public PendingResult<LeaveMatchResult> leaveMatch(GoogleApiClient client, String matchId) {
        // Leaves on any turn, unlike Play Games, where leaving on one's own turn needs
        // leaveMatchDuringTurn.
        TurnBasedMatch match = StandIn.match(matchId);
        if (match != null) {
            match.status = TurnBasedMatch.MATCH_STATUS_CANCELED;
        }
        return new PendingResult<LeaveMatchResult>(new LeaveMatchResult(status(match)));
    }

    private static Status status(TurnBasedMatch match) {
        return new Status(match != null ? 0 : STATUS_UNKNOWN_MATCH);
    }

    public static final class InitiateMatchResult implements Result {
        private final Status status;
        private final TurnBasedMatch match;

        InitiateMatchResult(Status status, TurnBasedMatch match) {
            this.status = status;
            this.match = match;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public TurnBasedMatch getMatch() {
            return match;
        }
    }

    public static final class UpdateMatchResult implements Result {
        private final Status status;

        UpdateMatchResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    public static final class CancelMatchResult implements Result {
        private final Status status;

        CancelMatchResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    public static final class LeaveMatchResult implements Result {
        private final Status status;

        LeaveMatchResult(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
