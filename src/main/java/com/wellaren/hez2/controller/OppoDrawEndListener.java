package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.ui.view.SimpleHandView;
import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * When the deal animation ends, hides the deck stub, reveals the last card and lets queued actions
 * run.
 */
class OppoDrawEndListener extends AnimationEndListener{
    final GameGplusController controller;
    final SimpleHandView view;
    
    /**
     * view is the hand whose last card stays hidden until the deal animation ends.
     */
    OppoDrawEndListener(GameGplusController controller, SimpleHandView view){
        this.controller=controller;
        this.view=view;
    }
    
    
    @Override
    public void onAnimationEnd(Animator animator) {
        // An exception here is reported, for example if a view is gone when the animation ends,
        // and the queued actions still go on.
        try {
            controller.deckStub.setVisibility(View.GONE);
            view.revealLastCard();
        }catch (Exception e){
            controller.handleError(e);
        }
        // Clearing drawing re-enables card clicks in CardClickListener2.
        controller.drawing = false;
        // Processing is rescheduled after drawing is cleared, so actions queued during the
        // animation are picked up now.
        controller.actionDispatcher.scheduleProcessing();
    }
}
