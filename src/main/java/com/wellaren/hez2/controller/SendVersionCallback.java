/*
 * Logs the status message of the match update started by SendVersionRunnable; it changes no game
 * state.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class SendVersionCallback implements    ResultCallback {
    final SendVersionRunnable parent;
    
    SendVersionCallback(SendVersionRunnable parent){
        this.parent=parent;
    }

    @Override
    public void onResult(Result result) {
       // The cast holds only when this callback is set on a request whose result is an
       // UpdateMatchResult.
       handleResult((TurnBasedMultiplayer.UpdateMatchResult) result);
    }

    public void handleResult(TurnBasedMultiplayer.UpdateMatchResult result){
        parent.controller.showMessage("SendVersion Result : " + result.getStatus().getStatusMessage());
    }
}
