/*
 * Runs when a card-drawing animation ends. It chooses between going on with the turn, drawing
 * again for a pending effect, or closing a multi-card draw and handing the turn back.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Runs when a draw animation ends; drawnCount counts cards drawn against pendingDraws.
 */
class HandAnimationEndListener extends AnimationEndListener {

    private final GameController controller;
    private final SimpleHandView hand;

    HandAnimationEndListener(final GameController controller, final SimpleHandView hand) {
        this.controller = controller;
        this.hand = hand;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        try {
            // The deck stub is hidden and the drawn card shown before drawing is cleared, so the
            // next draw starts from a finished view.
            this.controller.deckStub.setVisibility(View.GONE);
            this.hand.revealLastCard();
            this.controller.drawing = false;
            // A drawnCount of zero or less means an ordinary draw. In Init it checks whose turn it
            // is; otherwise it goes on with the current turn.
            if (this.controller.drawnCount <= 0) {
                if (this.controller.turnManager.getState() == GameState.Init) {
                    this.controller.checkTurn();
                } else {
                    this.controller.turnManager.playCurrentTurn();
                }
            } else if (this.controller.drawnCount < this.controller.turnManager.pendingDraws) {
                this.controller.onEffectApplied();
            } else {
                // The turn goes back to UserTurn and is played before the counters are cleared to
                // 0, so playCurrentTurn still sees the counts that were reached.
                this.controller.turnManager.setState(GameState.UserTurn);
                this.controller.turnManager.playCurrentTurn();
                this.controller.drawnCount = 0;
                this.controller.turnManager.pendingDraws = 0;
                this.controller.finished = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
