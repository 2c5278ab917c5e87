/*
 * Handles the result dialog's button. It plays a click sound, saves the match when the checkbox is
 * ticked, then starts either a new game or a revenge match.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.util.GameUtils;

class GameResultClickListener implements View.OnClickListener {
        final BaseGameController controller;

        GameResultClickListener(BaseGameController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View view) {
            GameUtils.playSound(controller.self(), SoundManager.buttonSound);
            // matchSaved records the checkbox choice on the controller even when nothing ends up
            // being saved.
            controller.matchSaved = controller.resultDialog.isCheckBoxChecked();
            if (controller.matchSaved) {
                controller.saveMatch(controller.resultDialog.getMatchTitle(), false);
            }

            // A win leads to onPlayAgain and a loss leads to onRevenge.
            if (controller.match.isUserWin()) {
                controller.onPlayAgain();
            } else {
                controller.onRevenge();
            }
        }
    }
