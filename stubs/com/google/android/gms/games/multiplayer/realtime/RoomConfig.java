// Stand-in for Google Play services' RoomConfig (no registry here serves it): only the
// auto-match criteria the turn-based code builds with it.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

/**
 * Builds auto-match criteria; TurnBasedMultiplayer.createMatch reads "max_automatch_players".
 */
public final class RoomConfig {

    private RoomConfig() {
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
                                                 long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }
}
