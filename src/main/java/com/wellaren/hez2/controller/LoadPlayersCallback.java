/*
 * Handles a Play Games player load. It stores a player as the controller's opponent and shows that
 * player's details.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Players;

class LoadPlayersCallback implements ResultCallback{
    final GameGplusController controller;
    
    LoadPlayersCallback(GameGplusController controller){
        this.controller=controller;
    }
    @Override
    public void onResult(Result result) {
        // The cast holds only when this callback is set on a player load request.
        handlePlayers((Players.LoadPlayersResult) result);
    }

    public void handlePlayers(Players.LoadPlayersResult result){
        // Only the first player is used; a failed or empty load leaves the opponent unknown.
        if (result.getStatus().isSuccess() && !result.getPlayers().isEmpty()) {
            // The player is stored before showOpponentInfo runs, so later code can read it from
            // opponentPlayer.
            controller.opponentPlayer = result.getPlayers().get(0);
            controller.showOpponentInfo(controller.opponentPlayer);
        }
    }
}
