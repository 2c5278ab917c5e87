/*
 * Called for a rematch through the RevancheAction's controller: a finished series is cleared
 * first, then the game is reset and resumed.
 */
package com.wellaren.hez2.controller;

import com.wellaren.hez2.R;

/**
 * Starts the rematch; when either side reached matchesNumber, scores reset to 0-0 first.
 */
class RematchRunnable implements Runnable {
    final RevancheAction action;

    RematchRunnable(RevancheAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        // With matchesNumber 3, a score of 3-1 ends the series, so it becomes 0-0 and the yes
        // button reads continuer; at 2-1 the scores carry over.
        if (action.controller.userScore == action.controller.matchesNumber
                || action.controller.opponentScore == action.controller.matchesNumber) {
            action.controller.setScores(0, 0, action.controller.matchesNumber);
            action.controller.resultDialog.getYesButton().setText(R.string.continuer);
        }
        // The game is reset before onResume is called.
        action.controller.resetGame();
        action.controller.onResume();
    }
}
