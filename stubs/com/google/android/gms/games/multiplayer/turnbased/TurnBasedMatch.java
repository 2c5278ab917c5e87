// Stand-in for Google Play services' TurnBasedMatch (no registry here serves it). The object is
// StandIn's own record of the match, so it always shows the match's current state.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-player turn-based match as the local player sees it. A parcel carries only the match id;
 * reading it back gives StandIn's match with that id (one process).
 */
public class TurnBasedMatch implements Parcelable {
    public static final int MATCH_STATUS_AUTO_MATCHING = 0;
    public static final int MATCH_STATUS_ACTIVE = 1;
    public static final int MATCH_STATUS_COMPLETE = 2;
    public static final int MATCH_STATUS_EXPIRED = 3;
    public static final int MATCH_STATUS_CANCELED = 4;

    public static final int MATCH_TURN_STATUS_INVITED = 0;
    public static final int MATCH_TURN_STATUS_MY_TURN = 1;
    public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
    public static final int MATCH_TURN_STATUS_COMPLETE = 3;

    final String matchId;
    final ArrayList<Participant> participants = new ArrayList<Participant>();
    /** Data of each takeTurn of the local player, in order. */
    final List<byte[]> sent = new ArrayList<byte[]>();
    byte[] data;
    String pendingParticipantId;
    int status = MATCH_STATUS_ACTIVE;
    int availableAutoMatchSlots;
    /** True until the local player accepts the invitation to this match. */
    boolean localInvited;
    String description;

    /**
     * The creator is participant "p_1" and has the first turn.
     */
    TurnBasedMatch(String matchId, Player creator) {
        this.matchId = matchId;
        pendingParticipantId = addParticipant(creator);
    }

    final String addParticipant(Player player) {
        String participantId = "p_" + (participants.size() + 1);
        participants.add(new Participant(participantId, player));
        return participantId;
    }

    public String getMatchId() {
        return matchId;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    /**
     * The participant id of a player in this match, or null.
     */
    public String getParticipantId(String playerId) {
        for (Participant participant : participants) {
            if (participant.getPlayer() != null && participant.getPlayer().getPlayerId().equals(playerId)) {
                return participant.getParticipantId();
            }
        }
        return null;
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (Participant participant : participants) {
            ids.add(participant.getParticipantId());
        }
        return ids;
    }

    public int getAvailableAutoMatchSlots() {
        return availableAutoMatchSlots;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Seen from StandIn.localPlayer.
     */
    public int getTurnStatus() {
        if (status == MATCH_STATUS_COMPLETE || status == MATCH_STATUS_EXPIRED
                || status == MATCH_STATUS_CANCELED) {
            return MATCH_TURN_STATUS_COMPLETE;
        }
        if (localInvited) {
            return MATCH_TURN_STATUS_INVITED;
        }
        String me = getParticipantId(StandIn.localPlayer.getPlayerId());
        return me != null && me.equals(pendingParticipantId) ? MATCH_TURN_STATUS_MY_TURN
                : MATCH_TURN_STATUS_THEIR_TURN;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null until someone takes a turn.
     */
    public byte[] getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchId);
    }

    public static final Creator<TurnBasedMatch> CREATOR = new Creator<TurnBasedMatch>() {
        @Override
        public TurnBasedMatch createFromParcel(Parcel source) {
            // Gives null for an id StandIn no longer holds, such as after reset(); a real parcel
            // carries the whole match.
            return StandIn.match(source.readString());
        }

        @Override
        public TurnBasedMatch[] newArray(int size) {
            return new TurnBasedMatch[size];
        }
    };
}
