package com.wellaren.hez2.controller;

import android.widget.TextView;

import com.wellaren.hez2.ui.view.FlipView;

/**
 * Flips a score view and then animates two counters.
 */
final class FlipRunnable implements Runnable {

    final GameController controller;
    final FlipView flipView;
    final TextView frontText;
    /**
     * Holds the count the front text goes up to from 0.
     */
    final int position;
    final TextView backText;
    /**
     * backValue is the start and v the end of the back text's count.
     */
    final int backValue;
    final int v;

    FlipRunnable(final GameController controller, final FlipView flipViewP, final TextView score,
            final int scoreValue, final TextView textView, final int left, final int right) {
        this.controller = controller;
        this.flipView = flipViewP;
        this.frontText = score;
        this.position = scoreValue;
        this.backText = textView;
        this.backValue = left;
        this.v = right;
    }

    @Override
    public void run() {
        this.flipView.flip(false).addListener(new FlipEndListener(this));
    }
}
