package com.wellaren.hez2.controller;

import com.wellaren.hez2.ui.view.listener.AnimationEndListener;
import com.wellaren.hez2.util.AnimationHelper;

/**
 * Starts both score counters together after the flip.
 */
class FlipEndListener3 extends AnimationEndListener {

    final FlipRunnable3 flipRunnable;

    FlipEndListener3(
            FlipRunnable3 r) {

        flipRunnable = r;
    }

    @Override
    public void b(com.b.a.a animation) {

        com.b.a.e animatorSet = new com.b.a.e();
        // The left counter always starts at 0 and is shown with a "+" prefix.
        com.b.a.a leftCount = AnimationHelper.animateCount(
                flipRunnable.leftText, 0, flipRunnable.leftTarget, "+", true);

        com.b.a.a rightCount = AnimationHelper.animateCount(
                flipRunnable.rightText, flipRunnable.rightStart, flipRunnable.rightTarget, "", false);

        animatorSet.b(leftCount, rightCount);

        animatorSet.a();
    }
}
