/*
 * Handles a button on the controller's exit dialog, doing its steps in a fixed order.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.util.GameUtils;

/**
 * Closes the exit dialog, unlocks the game and quits the match.
 */
class DismissClickListener implements View.OnClickListener{
    final BaseGameController controller;

    DismissClickListener(BaseGameController controller){
        this.controller=controller;
    }
    
    @Override
    public void onClick(View v) {
        controller.exitDialog.dismiss();
        GameUtils.playSound(controller.self(), SoundManager.buttonSound);
        // The lock change comes before quitMatch, so it is in place when the match is left.
        controller.onLockChanged(true);
        controller.quitMatch();
    }
}
