/*
 * Handles the opponent quitting. The turn manager is reset if there is one, and the result dialog
 * shows the opponent's refusal. A waiting player is sent back to the menu. Unless the state is
 * End, an alert is shown whose button exits to the menu.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.R;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.dialog.MessageDialog;

class QuitAction2 extends GameAction2 {
        final GameGplusController controller;

        QuitAction2(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : Quit");
            if (controller.turnManager != null) {
                controller.turnManager.reset();
            }

            controller.resultDialog.showOppoMessage(R.string.je_ne_veux_pas_jouer_);
            if (controller.isWaiting()) {
                controller.exitToMenu();
            }

            if (controller.turnManager == null || controller.turnManager.getState() != GameState.End) {
                MessageDialog dialog = new MessageDialog(controller.self());
                // A non-cancelable alert cannot be closed with back, so its button, which exits to
                // the menu, is the only way out.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_alert_ok);
                dialog.setTitle(R.string.le_joueur_a_quitt_le_jeu);
                dialog.setBodyText(R.string.quitter_le_match);
                dialog.getYesButton().setOnClickListener(new QuitDialogClickListener(this, dialog));
                dialog.showDelayed(300L);
            }
        }
    }
