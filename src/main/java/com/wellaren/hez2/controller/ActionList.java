package com.wellaren.hez2.controller;

import java.util.ArrayList;

/**
 * Queue of actions received over Bluetooth: every add runs the queue.
 */
class ActionList extends ArrayList<GameAction> {

    final GameBluetoothController controller;

    ActionList(GameBluetoothController controller) {
        this.controller = controller;
    }

    @Override
    public boolean add(GameAction action) {
        // ArrayList.add always returns true. addAll and add(index, ...) are not overridden and do
        // not run the queue.
        boolean res = super.add(action);
        // Runs after the action is stored, so the queue already holds it.
        controller.actionQueue.runQueue();
        return res;
    }
}
