/*
 * Runs when a card-dealing animation ends. It hides the deck stub, reveals the hand's newest card,
 * clears the controller's drawing flag and then runs the controller's action queue.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.ui.view.SimpleHandView;
import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

class HandAnimationListener extends AnimationEndListener {

    final GameBluetoothController controller;

    final SimpleHandView handView;

    HandAnimationListener(
            GameBluetoothController c,
            SimpleHandView v) {

        controller = c;
        handView = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        try {

            controller.deckStub.setVisibility(View.GONE);

            handView.revealLastCard();

            // The flag is cleared before the queue runs, so any queued action that checks it sees
            // the draw as finished.
            controller.drawing = false;

            controller.actionQueue.runQueue();
        } catch (Exception e) {
            // A failure in any of these steps is passed to the controller instead of escaping from
            // the animation callback.
            controller.handleError(e);
        }
    }
}
