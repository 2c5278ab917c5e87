// Stand-in for Google Play services' Player (no registry here serves it).
package com.google.android.gms.games;

import android.net.Uri;

/**
 * A Play Games player: id and display name; there are no pictures here.
 */
public class Player {
    private final String playerId;
    private final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasIconImage() {
        return false;
    }

    public boolean hasHiResImage() {
        return false;
    }

    public Uri getIconImageUri() {
        return null;
    }
}
