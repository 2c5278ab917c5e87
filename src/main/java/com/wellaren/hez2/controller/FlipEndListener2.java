/*
 * After a flip ends, counts the bonus text up from 0 to the bonus with a plus prefix, then counts
 * the score text from the old score to the new one.
 */
package com.wellaren.hez2.controller;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;
import com.wellaren.hez2.util.AnimationHelper;

class FlipEndListener2 extends AnimationEndListener {
        final FlipRunnable2 runnable;

        FlipEndListener2(FlipRunnable2 runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            AnimatorSet animatorSet = new AnimatorSet();
            // playSequentially starts the score count only after the bonus count finishes.
            animatorSet.playSequentially(AnimationHelper.animateCount(runnable.bonusText, 0, runnable.bonus, "+", true), AnimationHelper.animateCount(runnable.scoreText, runnable.fromScore, runnable.toScore, "", false));
            animatorSet.start();
        }
    }
