/*
 * Runs when the score flip animation ends. It counts the bonus up and then the score, one after
 * the other, in a single AnimatorSet.
 */
package com.wellaren.hez2.controller;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;
import com.wellaren.hez2.util.AnimationHelper;

class FlipEndListener extends AnimationEndListener {

    private final FlipRunnable owner;

    FlipEndListener(final FlipRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // playSequentially starts the score count only after the bonus count has finished.
        final AnimatorSet set = new AnimatorSet();
        // The bonus count goes from 0 and shows a "+" prefix; the score count runs from fromScore
        // to toScore.
        set.playSequentially(AnimationHelper.animateCount(this.owner.bonusText, 0,
                    this.owner.bonus, "+", true),
                AnimationHelper.animateCount(this.owner.scoreText,
                        this.owner.fromScore, this.owner.toScore, "",
                        false)
        );
        // Nothing keeps a reference to the set, and it runs on its own once started.
        set.start();
    }
}
