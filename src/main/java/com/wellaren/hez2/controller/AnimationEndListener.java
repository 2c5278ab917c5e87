package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.ui.view.listener.SimpleAnimatorListener;

/**
 * When the deal animation ends, hides the deck stub, reveals the last card and lets queued actions
 * run.
 */
class AnimationEndListener extends SimpleAnimatorListener{
    final GameGplusController controller;
    final SimpleHandView view;
    
    AnimationEndListener(GameGplusController controller, SimpleHandView view){
        this.controller=controller;
        this.view=view;
    }
    
    
    @Override
    public void b(com.b.a.a animator) {
        // Any exception here is swallowed, for example if a view is gone when the animation ends.
        try {
            controller.deckStub.setVisibility(View.GONE);
            view.revealLastCard();
            // Clearing resumed re-enables card clicks in CardClickListener2.
            controller.resumed = false;
            controller.actionListener.notifyChanged();

        }catch (Exception e){

        }
    }
}
