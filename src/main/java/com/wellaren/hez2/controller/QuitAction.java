/*
 * Handles the opponent leaving a Bluetooth game. It stops the link, resets the turns and shows the
 * opponent's message. It leaves at once if it was waiting; otherwise it asks the user to confirm
 * leaving the match.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.R;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.dialog.MessageDialog;

class QuitAction extends GameAction {

    final GameBluetoothController controller;

    QuitAction(final GameBluetoothController controller) {
        super(controller);
        this.controller = controller;
    }

    @Override
    public void execute() {
        Log.i(GameBluetoothController.logTag, "Action : Quit");
        // Bluetooth is stopped before anything else, so no more actions arrive while this one
        // runs.
        this.controller.stopBluetooth();
        // turnManager may be null when no game has started, so it is checked here and again below.
        if (this.controller.turnManager != null) {
            this.controller.turnManager.reset();
        }
        this.controller.resultDialog.showOppoMessage(R.string.je_ne_veux_pas_jouer_);
        if (this.controller.isWaiting()) {
            // If waiting, exitToMenu runs here, and the dialog below can still be scheduled after
            // it.
            this.controller.exitToMenu();
        }
        // The state is read after reset, so whether the dialog appears depends on the state reset
        // leaves.
        if (this.controller.turnManager == null || this.controller.turnManager.getState() != GameState.End) {
            final MessageDialog messageDialog = new MessageDialog(this.controller.self());
            // The dialog cannot be cancelled, so its yes button, through QuitConfirmClick, is the
            // only way out.
            messageDialog.setCancelable(false);
            messageDialog.setContentView(R.layout.dialog_alert_ok);
            messageDialog.setTitle(R.string.le_joueur_a_quitt_le_jeu);
            messageDialog.setBodyText(R.string.quitter_le_match);
            messageDialog.getYesButton().setOnClickListener(
                    new QuitConfirmClick(this, messageDialog));
            messageDialog.showDelayed(300L);
        }
    }
}
