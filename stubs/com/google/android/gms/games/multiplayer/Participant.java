// Stand-in for Google Play services' Participant (no registry here serves it).
package com.google.android.gms.games.multiplayer;

import android.net.Uri;

import com.google.android.gms.games.Player;

/**
 * A player's seat in a match, under a participant id of that match.
 */
public class Participant {
    private final String participantId;
    private final Player player;

    public Participant(String participantId, Player player) {
        this.participantId = participantId;
        this.player = player;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return player.getDisplayName();
    }

    public Uri getIconImageUri() {
        return player.getIconImageUri();
    }

    public Player getPlayer() {
        return player;
    }
}
