/*
 * Sends the version through the controller and attaches SendVersionCallback to log the update's
 * status.
 */
package com.wellaren.hez2.controller;

class SendVersionRunnable implements Runnable {
    final GameGplusController controller;

    SendVersionRunnable(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void run() {
        controller.sendVersion().setResultCallback(new SendVersionCallback(this));
    }
}
