/*
 * Handles the opponent asking for a rematch over Bluetooth. If this side was already waiting, it
 * accepts and starts the rematch; otherwise it only shows the request.
 */
package com.wellaren.hez2.controller;

import android.os.Handler;
import android.util.Log;

import com.wellaren.hez2.R;

class ReplayAction extends GameAction {

    final GameBluetoothController controller;

    ReplayAction(final GameBluetoothController controller) {
        super(controller);
        this.controller = controller;
    }

    @Override
    public void execute() {
        Log.i(GameBluetoothController.logTag, "Action : Replay");
        // Waiting is cleared and the rematch reply sent before the restart, which ReplayRunnable
        // runs 500 ms later.
        if (this.controller.isWaiting()) {
            this.controller.resultDialog.showOppoMessage(R.string.je_veux_rejouer_);
            this.controller.setWaiting(false);
            this.controller.sendRevanche();
            // new Handler() posts to the looper of the thread running execute.
            new Handler().postDelayed(
                    new ReplayRunnable(this), 500);
        } else {
            this.controller.resultDialog.showOppoMessage(R.string.je_veux_rejouer_);
        }
    }
}
