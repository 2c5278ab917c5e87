/*
 * Deletes one match group from the database. ConfirmYesListener starts it on its own thread, and
 * it reaches the context through the adapter.
 */
package com.wellaren.hez2.controller;

import com.wellaren.hez2.domain.database.DatabaseManager;

class DeleteMatchTask implements Runnable{
    final ConfirmYesListener parent;
    
    DeleteMatchTask(ConfirmYesListener parent){
        this.parent=parent;
    }
    
    @Override
    public void run() {
        DatabaseManager.getInstance(parent.parent.adapter.getContext()).deleteMatchGroup(parent.match);
    }
}
