package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Like OppoDrawEndListener, but afterwards it also starts the old initialization or ends the turn
 * if needed.
 */
class UserDrawEndListener extends AnimationEndListener {

    final GameGplusController controller;
    final SimpleHandView view;
    
    UserDrawEndListener(GameGplusController controller, SimpleHandView view){
        this.controller=controller;
        this.view=view;
    }
    
   
    @Override
    public void onAnimationEnd(Animator animation) {
        // An exception here is reported, and the turn still goes on.
        try {
            controller.deckStub.setVisibility(View.GONE);
            view.revealLastCard();
        }catch (Exception e){
            controller.handleError(e);
        }
        // drawing is cleared and processing rescheduled before the step below, so queued actions
        // are scheduled even if that step throws.
        controller.drawing = false;
        controller.actionDispatcher.scheduleProcessing();
        // This is a separate try, so a failure here is reported without undoing the reveal above.
        try {
            // With a version exchange still pending in the Init state, the old initialization runs
            // instead of the end-of-turn check.
            if (controller.turnManager.getState() == GameState.Init && controller.versionPending) {
                controller.initializeGameOld();
            }else
                controller.endTurnIfNeeded();
        }catch (Exception e){
            controller.handleError(e);
        }
    }
}
