/*
 * Opens the Play Games opponent picker for exactly one opponent, with auto-match set by the
 * controller's flag.
 */
package com.wellaren.hez2.controller;

import android.content.Intent;

import com.google.android.gms.games.Games;

class SelectOpponentsRunnable implements Runnable {

    final GameGplusController controller;

    SelectOpponentsRunnable(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void run() {
        Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(controller.googleApiClient, 1, 1, controller.allowAutoMatch);
        // The picker's answer comes back through onActivityResult with request code 10000.
        controller.startActivityForResult(intent, 10000);
    }
}
