package com.wellaren.hez2.controller;

import android.view.View;

/**
 * Clears the chat picker and sends the next message or emoji chosen in it.
 */
class InviteClickListener implements View.OnClickListener  {
    final GameGplusController controller;
    
    InviteClickListener(GameGplusController controller){
        this.controller=controller;
    }

    @Override
    public void onClick(View v) {
        controller.chatView.show();
        // A new selection listener is installed on every click, replacing the previous one.
        controller.chatView.setListener(new MoveSelectionListener(InviteClickListener.this));
    }
 
}
