package com.wellaren.hez2.util;

import android.os.Handler;

import com.nineoldandroids.animation.Animator;
import com.wellaren.hez2.ui.view.listener.AnimationEndListener;

/**
 * When one rotation ends, posts a restart after the spinner's delay, but only if looping is still
 * set. Clearing looping lets the current rotation finish and then stops.
 */
class RotationEndListener extends AnimationEndListener {

    final RotationAnimator spinner;

    RotationEndListener(RotationAnimator s) {

        spinner = s;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (spinner.looping) {
            new Handler().postDelayed(new RestartRotationRunnable(this), spinner.delay);
        }
    }
}
