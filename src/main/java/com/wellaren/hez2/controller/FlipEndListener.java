package com.wellaren.hez2.controller;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;
import com.wellaren.hez2.util.AnimationHelper;

/**
 * After the flip, runs both score count animations at once.
 */
class FlipEndListener extends AnimationEndListener {

    private final FlipRunnable owner;

    FlipEndListener(final FlipRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        final AnimatorSet set = new AnimatorSet();
        // The front count goes from 0 and shows a "+" prefix; the back count runs from backValue
        // to v.
        set.playSequentially(AnimationHelper.animateCount(this.owner.frontText, 0,
                    this.owner.position, "+", true),
                AnimationHelper.animateCount(this.owner.backText,
                        this.owner.backValue, this.owner.v, "",
                        false)
        );
        set.start();
    }
}
