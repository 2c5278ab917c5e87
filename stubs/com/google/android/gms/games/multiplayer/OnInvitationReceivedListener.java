// Stand-in for Google Play services' OnInvitationReceivedListener (no registry here serves it).
package com.google.android.gms.games.multiplayer;

/**
 * Told about invitations to the local player.
 */
public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
