/*
 * Calls acceptInvitation first, then resets the game and runs the controller's onResume.
 */
package com.wellaren.hez2.controller;

class ReloadRunnable implements Runnable {

    final GameGplusController controller;

    ReloadRunnable(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void run() {
        controller.acceptInvitation();
        controller.resetGame();
        controller.onResume();
    }
}
