package com.wellaren.hez2.controller;

import android.view.View;

/**
 * Shows the chat picker and sends the next message or emoji chosen in it.
 */
class ChatClickListener implements View.OnClickListener  {
    final GameGplusController controller;
    
    ChatClickListener(GameGplusController controller){
        this.controller=controller;
    }

    @Override
    public void onClick(View v) {
        // The picker shows first; the listener set next receives the choice.
        controller.chatView.show();
        // A new selection listener is installed on every click, replacing the previous one.
        controller.chatView.setListener(new MessageListener2(this));
    }
 
}
