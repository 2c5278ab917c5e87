// Stand-in for Google Play services' Players (no registry here serves it).
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.StandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from StandIn's local and other player.
 */
public class Players {

    public Player getCurrentPlayer(GoogleApiClient client) {
        return StandIn.localPlayer;
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return StandIn.localPlayer.getPlayerId();
    }

    /**
     * The list is empty for an id that is neither StandIn's local nor its other player.
     */
    public PendingResult<LoadPlayersResult> loadPlayer(GoogleApiClient client, String playerId,
                                                       boolean forceReload) {
        List<Player> players = new ArrayList<Player>();
        Player player = StandIn.player(playerId);
        if (player != null) {
            players.add(player);
        }
        return new PendingResult<LoadPlayersResult>(new LoadPlayersResult(players));
    }

    public static final class LoadPlayersResult implements Result {
        private final List<Player> players;

        LoadPlayersResult(List<Player> players) {
            this.players = players;
        }

        @Override
        public Status getStatus() {
            return new Status(0);
        }

        public List<Player> getPlayers() {
            return players;
        }
    }
}
