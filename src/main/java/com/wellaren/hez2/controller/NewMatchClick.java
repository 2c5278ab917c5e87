/*
 * Starts the series the user picked in the matches dialog. It either creates a new match group
 * from the dialog choices or resumes a saved one. The database write runs on a background thread,
 * while the UI goes on at once with the scores, closing the dialog and onSeriesChosen. newSeries,
 * set by the two tab listeners, chooses the path.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.domain.model.MatchState;

final class NewMatchClick implements View.OnClickListener {

    /**
     * controller is package-private because StartMatchRunnable and SaveOldMatchThread read it
     * through this object.
     */
    final GameController controller;

    NewMatchClick(final GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
        // A new series starts at 0–0 with InProgress state and takes the match count, starter and
        // theme from the dialog.
        if (this.controller.newSeries) {
            this.controller.matchGroup
                    .setMatchesNumber(this.controller.matchesNumber);
            this.controller.matchGroup
                    .setMatchState(MatchState.InProgress);
            this.controller.matchGroup.setUserScore(0);
            this.controller.matchGroup.setOppoScore(0);
            this.controller.matchGroup
                    .setWhoSarts(this.controller.whoStarts);
            this.controller.matchGroup
                    .setThemeId(this.controller.selectedTheme.id);

            // createMatchGroup runs off the UI thread, and nothing waits for it before the game
            // starts.
            new Thread(new StartMatchRunnable(this)).start();
        } else {

            // With no saved match chosen, the tap does nothing and the dialog stays open.
            if (this.controller.selectedMatchGroup == null) {
                return;
            }

            // Every stored field, including the id, is copied into matchGroup, so later saves
            // update the same record.
            this.controller.matchGroup
                    .setMatchesNumber(this.controller.selectedMatchGroup
                            .getMatchesNumber());
            this.controller.matchGroup
                    .setId(this.controller.selectedMatchGroup.getId());
            this.controller.matchGroup
                    .setMatchState(this.controller.selectedMatchGroup
                            .getMatchState());
            this.controller.matchGroup
                    .setOppoScore(this.controller.selectedMatchGroup
                            .getOppoScore());
            this.controller.matchGroup
                    .setUserScore(this.controller.selectedMatchGroup
                            .getUserScore());
            this.controller.matchGroup
                    .setWhoSarts(this.controller.selectedMatchGroup
                            .getWhoSarts());
            this.controller.matchGroup
                    .setThemeId(this.controller.selectedMatchGroup
                            .getThemeId());

            this.controller.whoStarts = controller.selectedMatchGroup
                    .getWhoSarts();
            // The stored record's opponent score goes up by one after the copy, so matchGroup
            // keeps the old value. Example: a saved opponent score of 2 stays 2 on screen and
            // becomes 3 in storage.
            this.controller.selectedMatchGroup.setOppoScore(this.controller.selectedMatchGroup
                    .getOppoScore() + 1);
            // SaveOldMatchThread clears selectedMatchGroup after saving, so resuming again needs a
            // new selection.
            new SaveOldMatchThread(this).start();
        }
        // The scores come from matchGroup on both paths, so they are 0–0 for a new series and the
        // stored values when resuming.
        this.controller.setScores(this.controller.matchGroup.getUserScore(),
                this.controller.matchGroup.getOppoScore(),
                this.controller.matchGroup.getMatchesNumber());
        this.controller.matchesDialog.dismiss();
        this.controller.onSeriesChosen();
    }
}
