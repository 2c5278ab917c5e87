/*
 * Finishes leaving a match once Play Games answers. It logs the status message, closes the result
 * and progress dialogs, and goes back to the menu.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class LeaveMatchCallback implements ResultCallback{
    final GameGplusController controller;

    LeaveMatchCallback(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void onResult(Result result) {
       // The result is cast to CancelMatchResult, so any other result type throws a
       // ClassCastException here.
       handleResult((TurnBasedMultiplayer.CancelMatchResult) result);
    }

    public void handleResult(TurnBasedMultiplayer.CancelMatchResult result){
        controller.showMessage("LeaveMatchResult : " + result.getStatus().getStatusMessage());
        // The dialogs close and the menu opens whether or not the status reports success.
        controller.resultDialog.dismiss();
        controller.progressDialog.dismiss();
        controller.exitToMenu();
    }
}
