package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.ui.view.SimpleHandView;
import com.nineoldandroids.animation.Animator;

/**
 * When the deal animation ends, hides the deck stub, reveals the last card and lets queued actions
 * run.
 */
class AnimationEndListener extends com.wellaren.hez2.ui.view.listener.AnimationEndListener{
    final GameGplusController controller;
    final SimpleHandView view;
    
    AnimationEndListener(GameGplusController controller, SimpleHandView view){
        this.controller=controller;
        this.view=view;
    }
    
    
    @Override
    public void onAnimationEnd(Animator animator) {
        // Any exception here is swallowed, for example if a view is gone when the animation ends.
        try {
            controller.deckStub.setVisibility(View.GONE);
            view.revealLastCard();
            // Clearing resumed re-enables card clicks in CardClickListener2.
            controller.resumed = false;
            controller.actionListener.scheduleProcessing();

        }catch (Exception e){

        }
    }
}
