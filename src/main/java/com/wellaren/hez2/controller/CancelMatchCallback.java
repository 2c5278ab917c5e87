/*
 * Handles the answer to cancelling a match once the invite timer runs out. It logs the status
 * message through the controller, tells the player the opponent will not play, and shows the match
 * buttons again in place of the progress bar.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.wellaren.hez2.util.ImageUtils;

class CancelMatchCallback implements ResultCallback{
    final InviteTimeoutTimer parent;

    CancelMatchCallback(InviteTimeoutTimer parent){
        this.parent=parent;
    }
    
    @Override
    public void onResult(Result result) {
        // The cast holds because InviteTimeoutTimer sets this callback only on a cancelMatch call.
        handleResult((TurnBasedMultiplayer.CancelMatchResult) result);
    }

    public void handleResult(TurnBasedMultiplayer.CancelMatchResult result){
        parent.controller.showMessage("CancelMatchResult : " + result.getStatus().getStatusMessage());

        // The text and buttons change whether or not the status reports success.
        parent.controller.statusText.setText("L'adversaire ne veut pas jouer !!");
        ImageUtils.show(parent.controller.vsFriendsButton, parent.controller.autoMatchButton);
        ImageUtils.hide(parent.controller.progressBar);
    }

}
