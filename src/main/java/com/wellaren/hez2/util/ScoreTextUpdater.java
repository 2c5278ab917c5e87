package com.wellaren.hez2.util;

import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;

/**
 * On every animation frame, writes the prefix followed by the animator's current value into the
 * text view. For example, "+" with value 3 shows "+3".
 */
final class ScoreTextUpdater implements AnimatorUpdateListener {

    final TextView view;
    final String prefix;

    ScoreTextUpdater(TextView v, String p) {

        view = v;
        prefix = p;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        view.setText(prefix+valueAnimator.getAnimatedValue());
    }
}
