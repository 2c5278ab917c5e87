/*
 * Starts the game with the old initialization while a version is pending, and with the normal one
 * otherwise.
 */
package com.wellaren.hez2.controller;

class TurnStartRunnable implements Runnable {
    final GameGplusController controller;
    
    TurnStartRunnable(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void run() {
        if(controller.versionPending)
            controller.initializeGameOld();
        else
            controller.initializeGame();
    }
}
