package com.wellaren.hez2.util;

import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * Listens for the end of an animation and stores a boolean flag, but does nothing when the
 * animation ends.
 */
final class FlagEndListener extends AnimationEndListener {

    final boolean flag;

    FlagEndListener(boolean f) {

        flag = f;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
