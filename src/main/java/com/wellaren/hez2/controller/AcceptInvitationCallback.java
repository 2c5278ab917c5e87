package com.wellaren.hez2.controller;

import android.content.Intent;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

/**
 * Opens the online game on the accepted match, handed over through the static currentMatch as for
 * a match in the connection hint.
 */
class AcceptInvitationCallback implements ResultCallback {
    final Main controller;

    AcceptInvitationCallback(Main controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(Result result) {
        // Any result other than an InitiateMatchResult throws a ClassCastException here.
        handleAccepted((TurnBasedMultiplayer.InitiateMatchResult) result);
    }

    public void handleAccepted(TurnBasedMultiplayer.InitiateMatchResult result) {
        // Set before startActivity, so the match is in place when the new activity starts.
        GameGplusController.currentMatch = result.getMatch();
        controller.startActivity(new Intent(controller.self(), GameGplusController.class));
    }
}
