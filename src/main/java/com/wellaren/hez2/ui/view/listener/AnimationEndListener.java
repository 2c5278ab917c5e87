/*
 * Lets subclasses such as OppoDrawEndListener and UserDrawEndListener react only to the end of an
 * animation.
 */
package com.wellaren.hez2.ui.view.listener;

import com.nineoldandroids.animation.Animator;

/**
 * Animator listener with empty methods; subclasses override onAnimationEnd.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    /**
     * A cancelled animator still calls onAnimationEnd afterward, so end handlers also run after a
     * cancel.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
