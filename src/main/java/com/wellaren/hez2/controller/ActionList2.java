/*
 * Keeps the queued game actions and asks the controller's action dispatcher to process them each
 * time one is added through add.
 */
package com.wellaren.hez2.controller;

import java.util.ArrayList;

class ActionList2 extends ArrayList{

    final GameGplusController controller;
    
    ActionList2(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public boolean add(Object o) {
        // Anything that is not a GameAction2 fails this cast with a ClassCastException before it
        // is stored.
        return addAndRefresh((GameAction2)o);
    }

    public boolean addAndRefresh(GameAction2 action){
        boolean res = super.add(action);
        // Scheduling comes after the add, so the new action is already in the list when processing
        // is asked for.
        controller.actionDispatcher.scheduleProcessing();
        return res;
    }
}
