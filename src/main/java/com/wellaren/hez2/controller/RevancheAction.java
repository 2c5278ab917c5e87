/*
 * Handles an opponent's rematch request. If this player was already waiting, the result dialog
 * closes, INIT is put in the outgoing message, the turn is taken, and a RematchRunnable runs after
 * two seconds. Otherwise the player is only marked as waiting.
 */
package com.wellaren.hez2.controller;

import android.os.Handler;
import android.util.Log;

import com.wellaren.hez2.R;

class RevancheAction extends GameAction2 {
        final GameGplusController controller;

        RevancheAction(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : Revanche");
            if (controller.isWaiting()) {
                controller.resultDialog.showOppoMessage(R.string.je_veux_rejouer_);
                // Clearing waiting makes a later request start a new wait instead of another
                // rematch.
                controller.waiting = false;
                controller.resultDialog.dismiss();
                controller.outgoingMessage.message = "INIT";
                controller.takeAndKeepTurn();
                (new Handler()).postDelayed(new RematchRunnable(this), 2000L);
            } else {
                controller.waiting = true;
                controller.resultDialog.showOppoMessage(R.string.je_veux_rejouer_);
            }

        }
    }
