/*
 * Game action that applies the opponent's name: it is shown in the opponent label, set on the
 * opponent's player and then stored through the match repository.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

class PlayerNameAction extends GameAction2 {
        /**
         * Must be set before execute runs, since execute reads it for both the label and the
         * player.
         */
        String name;
        final GameGplusController controller;

        PlayerNameAction(GameGplusController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void execute() {
            Log.i(GameGplusController.TAG, "Action : PlayerName");
            controller.opponentNameText.setText(name);
            // The player is changed first, so updatePlayer stores the new name.
            controller.opponentEngine.getPlayer().setName(name);
            controller.matchRepository.updatePlayer(controller.opponentEngine.getPlayer());
        }
    }
