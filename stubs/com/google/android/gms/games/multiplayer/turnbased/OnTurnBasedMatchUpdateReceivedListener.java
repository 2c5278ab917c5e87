// Stand-in for Google Play services' OnTurnBasedMatchUpdateReceivedListener (no registry here
// serves it).
package com.google.android.gms.games.multiplayer.turnbased;

/**
 * Told when the other participant changed a match of the local player.
 */
public interface OnTurnBasedMatchUpdateReceivedListener {
    void onTurnBasedMatchReceived(TurnBasedMatch match);

    void onTurnBasedMatchRemoved(String matchId);
}
