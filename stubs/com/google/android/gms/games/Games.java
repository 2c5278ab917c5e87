// Stand-in for Google Play services' Games entry point (no registry here serves it).
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

/**
 * The Play Games API and scope, and the services the app calls; they all work on the in-memory
 * StandIn (com.google.android.gms.games.multiplayer.turnbased).
 */
public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();
    public static final Players Players = new Players();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Invitations Invitations = new Invitations();

    private Games() {
    }

    /**
     * Nothing to forget: the stand-in keeps no sign-in between connections.
     */
    public static void signOut(GoogleApiClient client) {
    }
}
