/*
 * Handles the result of cancelling a timed-out quick match. It logs the status message through the
 * controller, tells the user that no opponent was found, and restores the matchmaking controls.
 */
package com.wellaren.hez2.controller;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.wellaren.hez2.util.ImageUtils;

class CancelMatchCallback2 implements ResultCallback {
        final MatchTimeoutTimer timer;

        CancelMatchCallback2(MatchTimeoutTimer timer) {
            this.timer = timer;
        }

        @Override
        public void onResult(Result result) {
            handleCancelMatch((TurnBasedMultiplayer.CancelMatchResult) result);
        }

        /**
         * Reaches every view through the timer's controller, because this callback holds only the
         * timer.
         */
        public void handleCancelMatch(TurnBasedMultiplayer.CancelMatchResult result) {
            timer.controller.showMessage("CancelMatchResult : " + result.getStatus().getStatusMessage());
            timer.controller.statusText.setText("Aucun adversaire trouve !! ");
            // Showing the friends and auto-match buttons and hiding the progress bar lets the user
            // start another search.
            ImageUtils.show(timer.controller.vsFriendsButton, timer.controller.autoMatchButton);
            ImageUtils.hide(timer.controller.progressBar);
        }
    }
