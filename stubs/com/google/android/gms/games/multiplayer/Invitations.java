// Stand-in for Google Play services' Invitations (no registry here serves it).
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.turnbased.StandIn;

/**
 * Holds the one invitation listener in StandIn.invitationListener.
 */
public class Invitations {

    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        StandIn.invitationListener = listener;
    }

    public void unregisterInvitationListener(GoogleApiClient client) {
        StandIn.invitationListener = null;
    }
}
