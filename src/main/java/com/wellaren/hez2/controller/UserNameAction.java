/*
 * Applies the opponent's name received over Bluetooth. It shows the name, stores it on the
 * opponent's player and saves that player through the repository.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

class UserNameAction extends GameAction {

    private final GameBluetoothController controller;
    /**
     * userName must be set before execute runs, or a null name is shown and stored.
     */
    String userName;

    UserNameAction(final GameBluetoothController controller) {
        super(controller);
        this.controller = controller;
    }

    @Override
    public void execute() {
        Log.i(GameBluetoothController.logTag, "Action : UserNAme");
        this.controller.opponentNameText.setText(this.userName);
        this.controller.opponentEngine.getPlayer().setName(this.userName);
        // The repository update runs on the thread that calls execute.
        this.controller.matchRepository.updatePlayer(this.controller.opponentEngine.getPlayer());
    }
}
