package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Runs after a drawn card reaches the hand and keeps drawing until drawnCount reaches pendingDraws.
 */
class Take2AnimEndListener extends AnimationEndListener {
        final GameGplusController controller;
        final SimpleHandView handView;

        Take2AnimEndListener(GameGplusController controller, SimpleHandView handView) {
            this.controller = controller;
            this.handView = handView;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            try {
                controller.deckStub.setVisibility(View.GONE);
                handView.revealLastCard();
                // drawing is cleared before onEffectApplied, which may start the next draw.
                controller.drawing = false;
                // Example: after a TAKE2, pendingDraws is 2, so draws 0 and 1 both loop back
                // through onEffectApplied.
                if (controller.drawnCount < controller.turnManager.pendingDraws) {
                    controller.onEffectApplied();
                } else {
                    // The state is set before the phase callback, so that callback already sees
                    // UserTurn.
                    controller.turnManager.setState(GameState.UserTurn);
                    controller.onPhaseChanged(GameState.UserTurn);
                    // TAKE2_DONE goes with the EndTurn batch, so the peer clears its counter too.
                    controller.sendTake2Done();
                    controller.endTurnIfNeeded();
                    // Reset both counters only after the turn has passed back to the user.
                    controller.drawnCount = 0;
                    controller.turnManager.pendingDraws = 0;
                    // finished is cleared together with the counters once all draws are done.
                    controller.finished = false;
                }
            } catch (Exception e) {
            }
        }
    }
