/*
 * Wraps the controller's checkTurn call as a Runnable, so whose turn it is can be checked later.
 */
package com.wellaren.hez2.controller;

class StartRoundRunnable implements Runnable {

    private final GameController controller;

    StartRoundRunnable(final GameController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.checkTurn();
    }
}
