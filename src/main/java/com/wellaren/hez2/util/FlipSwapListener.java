package com.wellaren.hez2.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Runs when the first half of a flip ends. It resets both views' Y rotation, hides the first view,
 * shows the second and starts the second-half animator.
 */
final class FlipSwapListener extends AnimationEndListener {

    final View hideView;
    final View showView;
    final Animator flipIn;

    FlipSwapListener(View hView, View sView, Animator flip) {

        hideView = hView;
        showView = sView;
        flipIn = flip;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Both views go back to zero rotation, so neither keeps the angle the first half left it
        // at when it is shown again later.
        hideView.setRotationY(0);
        showView.setRotationY(0);
        hideView.setVisibility(View.INVISIBLE);
        showView.setVisibility(View.VISIBLE);
        flipIn.start();
    }
}
