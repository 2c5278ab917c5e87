/*
 * Receives the outcome of a turn-based match cancellation and only reports its status message
 * through the controller's showMessage. It changes no game or screen state.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

class CancelMatchLogger implements ResultCallback {
        final GameGplusController controller;

        CancelMatchLogger(GameGplusController controller) {
            this.controller = controller;
        }

        @Override
        public void onResult(Result result) {
            // The generic Result is cast to CancelMatchResult, so attaching this callback to any
            // other kind of request would throw ClassCastException.
            logCancelMatch((TurnBasedMultiplayer.CancelMatchResult) result);
        }

        public void logCancelMatch(TurnBasedMultiplayer.CancelMatchResult result) {
            controller.showMessage("CancelMatchResult : " + result.getStatus().getStatusMessage());
        }
    }
