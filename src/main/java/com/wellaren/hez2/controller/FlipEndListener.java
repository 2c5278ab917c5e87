package com.wellaren.hez2.controller;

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
    public void onAnimationEnd(final com.b.a.a animation) {
        final com.b.a.e set = new com.b.a.e();
        // The front count goes from 0 and shows a "+" prefix; the back count runs from backValue
        // to v.
        set.b(AnimationHelper.animateCount(this.owner.frontText, 0,
                    this.owner.position, "+", true),
                AnimationHelper.animateCount(this.owner.backText,
                        this.owner.backValue, this.owner.v, "",
                        false)
        );
        set.a();
    }
}
