/*
 * Handles the play button in the result dialog. It saves the match first if the user asked to,
 * then starts a new series or goes on with the current one, depending on whether a player has
 * reached the match count.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.R;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.util.GameUtils;

final class PlayClick implements View.OnClickListener {
    private final GameController controller;

    PlayClick(final GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(final View v) {
        GameUtils.playSound(this.controller.self(),
                SoundManager.buttonSound);
        // The checkbox value is kept in matchSaved, and the save uses the title typed in the
        // dialog.
        controller.matchSaved = controller.resultDialog.isCheckBoxChecked();
        if (controller.matchSaved) {
            controller.saveMatch(controller.resultDialog.getMatchTitle(),
                    false);
        }
        // A series is over when either score equals matchesNumber. Example: with matchesNumber 3
        // and a user score of 3, the scores reset to 0–0, the button goes back to "continuer" and
        // a new deal begins.
        if (this.controller.userScore == this.controller.matchesNumber
                || this.controller.opponentScore == this.controller.matchesNumber) {
            this.controller
                    .setScores(0, 0, this.controller.matchesNumber);
            this.controller.resultDialog.getYesButton()
                    .setText(R.string.continuer);
            this.controller.onDealStart();
        } else {
            // Otherwise the next match of the same series starts with a draw.
            this.controller.onDrawCard();
        }
    }
}
