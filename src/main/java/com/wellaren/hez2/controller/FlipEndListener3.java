/*
 * Runs when the flip started by FlipRunnable3 ends. It counts the left text from 0 up to
 * leftTarget with a "+" prefix, then the right text from rightStart to rightTarget with no prefix.
 * Both counts come from AnimationHelper.animateCount and last one second each.
 */
package com.wellaren.hez2.controller;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;
import com.wellaren.hez2.util.AnimationHelper;

class FlipEndListener3 extends AnimationEndListener {

    final FlipRunnable3 flipRunnable;

    FlipEndListener3(
            FlipRunnable3 r) {

        flipRunnable = r;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        AnimatorSet animatorSet = new AnimatorSet();
        Animator leftCount = AnimationHelper.animateCount(
                flipRunnable.leftText, 0, flipRunnable.leftTarget, "+", true);

        Animator rightCount = AnimationHelper.animateCount(
                flipRunnable.rightText, flipRunnable.rightStart, flipRunnable.rightTarget, "", false);

        // The right count starts only after the left one finishes.
        animatorSet.playSequentially(leftCount, rightCount);

        animatorSet.start();
    }
}
