/*
 * Resets the game, then runs the controller's onResume; it is ReloadRunnable without accepting an
 * invitation.
 */
package com.wellaren.hez2.controller;

class ResumeRunnable implements Runnable {
    final GameGplusController controller;

    ResumeRunnable(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void run() {
        controller.resetGame();
        controller.onResume();
    }
}
