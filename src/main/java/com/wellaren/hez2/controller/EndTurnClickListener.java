/*
 * Handles the end-turn button. Taps are ignored in the BluetoothComputing and PreEffect states,
 * and after the game has finished. Otherwise, during the user's turn or an effect, the turn ends
 * through the controller's turn-timeout path.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.game.GameState;

class EndTurnClickListener implements View.OnClickListener {


    final GameGplusController controller;
    
    EndTurnClickListener(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void onClick(View v) {
        if (controller.turnManager.getState() == GameState.BluetoothComputing)
            return;
        if (controller.turnManager.getState() == GameState.PreEffect)
            return;
        // In the Effect state with TAKE2 or REST last on the pile, the button does nothing; other
        // effects can still be ended here.
        if (controller.turnManager.getState() == GameState.Effect &&
                (controller.playedPile.getLastEffect() == Effect.TAKE2 || controller.playedPile.getLastEffect() == Effect.REST))
            return;
        if (controller.finished)
            return;
        if (controller.turnManager.getState() == GameState.UserTurn ||
                controller.turnManager.getState() == GameState.Effect)
            controller.onTurnTimeout();
    }
    
}
