/*
 * Gives up on a quick match when its countdown ends. It clears the auto-match and play-again
 * flags, cancels any pending match result, and asks Play Games to cancel the current match.
 * CancelMatchCallback2 then updates the screen.
 */
package com.wellaren.hez2.controller;

import android.os.CountDownTimer;

import com.google.android.gms.games.Games;

    class MatchTimeoutTimer extends CountDownTimer {
        final GameGplusController controller;

        MatchTimeoutTimer(GameGplusController controller, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.controller = controller;
        }

        @Override
        public void onTick(long tickMs) {
            // No visual feedback
        }

        @Override
        public void onFinish() {
            controller.showMessage("+++ Quick Match Timeout.");
            controller.autoMatchMode = false;
            controller.playAgainFlag = false;
            if (controller.pendingMatchResult != null) {
                controller.pendingMatchResult.cancel();
            }
            // With no current match, no cancel request is sent, so the status text and buttons are
            // not changed.
            if (GameGplusController.currentMatch != null) {
                Games.TurnBasedMultiplayer.cancelMatch(controller.googleApiClient,
                        GameGplusController.currentMatch.getMatchId())
                        .setResultCallback(new CancelMatchCallback2(this));
            }
        }
    }
