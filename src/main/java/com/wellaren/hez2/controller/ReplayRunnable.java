/*
 * Restarts play after a rematch is agreed. If either player has reached the match count, it first
 * resets the series to 0–0. It then resets the game and resumes it.
 */
package com.wellaren.hez2.controller;

import com.wellaren.hez2.R;

final class ReplayRunnable implements Runnable {

    private final ReplayAction action;

    ReplayRunnable(final ReplayAction replayAction) {
        this.action = replayAction;
    }

    @Override
    public void run() {
        // Example: with matchesNumber 3 and a score of 3, the scores go back to 0–0 before the
        // game resets.
        if (this.action.controller.userScore == this.action.controller.matchesNumber
                || this.action.controller.opponentScore == this.action.controller.matchesNumber) {
            this.action.controller.setScores(0, 0, this.action.controller.matchesNumber);
            this.action.controller.resultDialog.getYesButton().setText(R.string.continuer);
        }
        this.action.controller.resetGame();
        this.action.controller.onResume();
    }
}
