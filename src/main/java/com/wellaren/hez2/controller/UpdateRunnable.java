/*
 * Runs the controller's handleTurn, so a turn update can be posted to a handler or thread.
 */
package com.wellaren.hez2.controller;

class UpdateRunnable implements Runnable {

    final GameBluetoothController controller;

    UpdateRunnable(
            GameBluetoothController c) {

        controller = c;
    }

    @Override
    public void run() {

        controller.handleTurn();
    }
}
