/*
 * Closes the result dialog and shows the not-your-turn status text with the progress dialog. It
 * then resets the game and calls onResume on the controller.
 */
package com.wellaren.hez2.controller;

import com.wellaren.hez2.R;

class NotYourTurnRunnable implements Runnable {

    final GameGplusController controller;

    NotYourTurnRunnable(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void run() {
        controller.resultDialog.dismiss();
        controller.statusText.setText(R.string.c_est_pas_encore_ton_tour_);
        controller.progressDialog.show();
        controller.resetGame();
        controller.onResume();
    }
}
