/*
 * A countdown that gives up on a pending match invite. Each tick does nothing. When time runs out,
 * it clears the play-again flag, cancels any pending match result and asks Play Games to cancel
 * the current match; CancelMatchCallback then updates the screen.
 */
package com.wellaren.hez2.controller;

import android.os.CountDownTimer;

import com.google.android.gms.games.Games;

class InviteTimeoutTimer extends CountDownTimer{
    final GameGplusController controller;

    InviteTimeoutTimer(GameGplusController controller, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.controller=controller;
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        controller.showMessage("+++ SelectPlayer Match Timeout.");
        controller.playAgainFlag = false;
        if (controller.pendingMatchResult != null)
            controller.pendingMatchResult.cancel();
        // With no current match, no cancel request is sent, so CancelMatchCallback never runs and
        // the status text and buttons stay as they are.
        if (GameGplusController.currentMatch != null)
            Games.TurnBasedMultiplayer.cancelMatch(controller.googleApiClient, GameGplusController.currentMatch.getMatchId())
                    .setResultCallback(new CancelMatchCallback(this));
    }
}
