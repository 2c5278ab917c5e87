/*
 * Handles the result of starting a turn-based match. If handleMatchStatus rejects the status, the
 * progress dialog closes. A match that already holds data becomes the current match and is resumed
 * through onConnected. A match with no data yet also becomes current, and an invitation is sent.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.wellaren.hez2.util.GameUtils;

class MatchInitiatedCallback implements ResultCallback {
        final GameGplusController controller;

        MatchInitiatedCallback(GameGplusController controller) {
            this.controller = controller;
        }

        @Override
        public void onResult(Result result) {
            handleMatchInitiated((TurnBasedMultiplayer.InitiateMatchResult) result);
        }

        public void handleMatchInitiated(TurnBasedMultiplayer.InitiateMatchResult result) {
            controller.showMessage("MatchInitiatedCallback");
            TurnBasedMatch match = result.getMatch();
            // handleMatchStatus takes the match and the status code, and a false result ends the
            // flow here.
            if (!GameUtils.handleMatchStatus(controller.self(), match, result.getStatus().getStatusCode())) {
                controller.progressDialog.dismiss();
            } else if (match.getData() != null) {
                GameGplusController.currentMatch = match;
                // Stopping the quick-match timer keeps MatchTimeoutTimer from cancelling a match
                // that was found, and the null check covers a timer that was never created.
                if (controller.matchTimer != null) {
                    controller.matchTimer.cancel();
                }

                controller.onConnected(null);
            } else {
                GameGplusController.currentMatch = match;
                // playAgainFlag is set before sendInvitation, and MatchTimeoutTimer clears it
                // again if the countdown runs out.
                controller.playAgainFlag = true;
                controller.sendInvitation();
            }
        }
    }
