/*
 * Calls sendVersion again and drops its result, unlike SendVersionRunnable, which logs it.
 */
package com.wellaren.hez2.controller;

class ResendVersionRunnable implements Runnable {

    final GameGplusController controller;
    
    ResendVersionRunnable(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void run() {
        controller.sendVersion();
    }
}
